/*
 * Offers two entries, announcements and user messages. Either one opens MessageActivity with the
 * int extra "messageType" set to 0 or 1, which picks the list it loads.
 */
package com.elviren.app.locator.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        initWidgets();
    }

    private void initWidgets() {
        navigationBar.setText(R.id.title, R.string.notification);
    }

    @OnClick({R.id.annouce, R.id.info})
    public void onViewClicked(View view) {

        // The default is 0, and the switch overwrites it for each of the two ids bound in
        // @OnClick.
        int messageType = 0;
        switch (view.getId()) {
            case R.id.annouce://公告
                messageType = 0;
                break;
            case R.id.info://信息
                messageType = 1;
                break;
        }
        // MessageActivity reads this extra with getIntExtra, so it must stay an int.
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra("messageType", messageType);
        startActivity(intent);
    }
}

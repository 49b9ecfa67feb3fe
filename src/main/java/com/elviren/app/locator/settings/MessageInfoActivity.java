/*
 * Shows one message using the title, time and content extras passed by MessageActivity. If the
 * message was unread, it asks the server to mark it read. onCreate reads the extras before filling
 * the views and before sending that request.
 */
package com.elviren.app.locator.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.view.NavigationBar;

public class MessageInfoActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;

    private String messageType,mTime,mTitle,mContent;
    /**
     * Both status and msgId default to -1 when their extra is absent.
     */
    private int status,msgId;

    /**
     * Status codes for a message, used both in the extra that is read and in the update sent to
     * the server.
     */
    private static final int STATUS_UNREAD = 0, STATUS_READ = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        ButterKnife.bind(this);
        initData();
        initWidgets();
        sendRequest();
    }

    private void initData() {

        Intent intent = getIntent();
        messageType = intent.getStringExtra("messageType");
        status = intent.getIntExtra("status", -1);
        msgId = intent.getIntExtra("messageId", -1);
        mTitle = intent.getStringExtra("title");
        mTime = intent.getStringExtra("time");
        mContent = intent.getStringExtra("content");

    }

    private void initWidgets() {
        navigationBar.setText(R.id.title, mTitle);
        tvTitle.setText(mTitle);
        time.setText(mTime);
        content.setText(mContent);
    }

    private void sendRequest() {

        // Only an unread message triggers a request; a read status or a missing status of -1 sends
        // nothing. The reply gets only the base RequestCallBack handling. The string messageType
        // tells the server which kind of message to update.
        switch (status) {//message status :0 :unread  1 :read
            case STATUS_UNREAD:
                Retrofits.instance().editMessageStatusRes(msgId, STATUS_READ, messageType).enqueue(new RequestCallBack<>());
                break;
            case STATUS_READ:
                break;
        }
    }
}

/*
 * Shows a list of FAQ entries fetched from the server. onCreateView only inflates and binds.
 * onActivityCreated then builds the RecyclerView with a FaqAdapter over mdata and starts the
 * request. The success callback refills that same mdata list and notifies the adapter, which is
 * why initRecycleView must run before initData. A progress HUD is shown before the request and
 * registered with UIUtils.
 */
package com.elviren.app.locator.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.Base.BaseFragments;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.FaqAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.FaqListApiModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FaqFragment extends BaseFragments {

    @BindView ( R.id.recycleView )
    RecyclerView recycleView;
    Unbinder unbinder;
    /**
     * The adapter is built on this exact list, so it is refilled in place rather than replaced;
     * notifyDataSetChanged then makes the new items visible.
     */
    private List                                mdata      = new ArrayList<> ();
    private int                                 mHeight    = 0;
    private boolean                             expanded   = false;
    private FaqAdapter                          mAdapter   ;

    @Nullable
    @Override
    public View onCreateView ( LayoutInflater inflater , @Nullable ViewGroup container , @Nullable Bundle savedInstanceState ) {
        View view = inflater.inflate ( R.layout.fragment_faq , container , false );
        unbinder = ButterKnife.bind ( this , view );
        return view;
    }

    private void initData ( ) {
        // The HUD is passed to UIUtils.setShowingHud before it is shown.
        SVProgressHUD hud = new SVProgressHUD ( getContext ( ) );
        UIUtils.setShowingHud ( hud );
        hud.show ( );

        // enqueue runs the request asynchronously; only the success path is overridden here, and
        // it first lets RequestCallBack.onSuc run before touching the list.
        Retrofits.instance ( ).getFaqListRes ( ).enqueue ( new RequestCallBack<ApiModel<FaqListApiModel>> ( ) {
            @Override
            public void onSuc ( Call<ApiModel<FaqListApiModel>> call , ApiModel<FaqListApiModel> model ) {
                super.onSuc ( call , model );
                // Clearing before addAll replaces instead of appending: with 5 old items and 5
                // fetched, the list holds 5, not 10, when initData runs again.
                mdata.clear ( );
                mdata.addAll ( model.getData ( ).getFaqList ( ) );
                mAdapter.notifyDataSetChanged ( );
            }
        } );
    }

    private void initRecycleView ( ) {
        recycleView.setLayoutManager ( new LinearLayoutManager ( getContext ( ) ) );
        mAdapter = new FaqAdapter(mdata);
        // A tap on an item only writes an empty debug log; nothing else happens.
        mAdapter.setOnItemClickListener ( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick ( BaseQuickAdapter adapter , View view , int position ) {
                L.d ( "" );
            }
        });
        recycleView.setAdapter(mAdapter);
        // getDimensionPixelSize turns R.dimen.line_height into whole pixels for the divider
        // height; the color comes from R.color.lineColor.
        InsetDivider divider = new InsetDivider.Builder ( getContext ( ) ).orientation ( RecyclerView.VERTICAL )
                .dividerHeight ( getResources ( ).getDimensionPixelSize ( R.dimen.line_height ) )
                .color ( getResources ( ).getColor ( R.color.lineColor ) )
                .overlay ( true )
                .build ( );
        recycleView.addItemDecoration ( divider );

    }

    @Override
    public void onDestroyView ( ) {
        super.onDestroyView ( );
        unbinder.unbind ( );
    }

    @Override
    public void onActivityCreated ( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated ( savedInstanceState );
        // The adapter has to exist before initData, because the request callback calls mAdapter
        // directly.
        initRecycleView ( );
        initData ( );
    }
}

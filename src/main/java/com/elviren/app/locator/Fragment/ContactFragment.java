/*
 * Shows a contact screen with a website line and an email line, and turns a tap on either into an
 * outside activity. onCreateView inflates the layout, binds the two TextViews through ButterKnife
 * and fills their text. The tap handler reads that same text back, so the shown string is also the
 * URI that gets launched. The binding is released in onDestroyView.
 */
package com.elviren.app.locator.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elviren.app.locator.Base.BaseFragments;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.R;

public class ContactFragment extends BaseFragments {


    @BindView ( R.id.website )
    TextView     website;
    @BindView ( R.id.email )
    TextView     email;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView ( LayoutInflater inflater , @Nullable ViewGroup container , @Nullable Bundle savedInstanceState ) {
        View view = inflater.inflate ( R.layout.fragment_contact_us , container , false );
        // ButterKnife.bind fills website and email and wires both click listeners to
        // onViewClicked; it must run before initWidgets, which writes to those fields.
        unbinder = ButterKnife.bind ( this , view );
        initWidgets ( );
        return view;
    }

    private void initWidgets ( ) {

        website.setText ( "http://www.contact-site.example/" );
        email.setText ( "help@contact-site.example" );

    }

    @Override
    public void onAttach ( Context context ) {
        super.onAttach ( context );
        L.d ( "" );
    }

    @Override
    public void onDestroyView ( ) {
        super.onDestroyView ( );
        // Unbinding clears the bound fields and listeners; unbinder is null until onCreateView has
        // run, and a second unbind call throws.
        unbinder.unbind ( );
    }

    @OnClick ( {R.id.website , R.id.email} )
    public void onViewClicked ( View view ) {
        switch ( view.getId ( ) ) {
            case R.id.website :
                Intent intent = new Intent ( "android.intent.action.VIEW" );
                // The URI is parsed from the displayed text, so changing the text in initWidgets
                // also changes the page that opens.
                intent.setData ( Uri.parse ( website.getText ( ).toString ( ) ) );
                intent.addFlags ( Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity ( intent );
                break;
            case R.id.email :
                Intent mailIntent = new Intent ( Intent.ACTION_SENDTO );
                // Prefixing mailto: makes ACTION_SENDTO address the shown email as a recipient, so
                // only mail handlers are offered.
                mailIntent.setData ( Uri.parse ( "mailto:" + email.getText ( ).toString ( ) ) );
                mailIntent.addFlags ( Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity ( mailIntent );
                break;
        }
    }
}

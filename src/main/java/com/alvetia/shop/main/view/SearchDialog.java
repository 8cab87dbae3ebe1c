/*
 * Full-screen dialog that shows a keyword and offers to cancel or to search for it. The owner
 * calls setKeyword before showing it. The search button dismisses the dialog and starts
 * SearchActivity with the stored keyword, while cancel only dismisses. The base dialog's hooks
 * switch off both the window animation and the translucent status bar.
 */
package com.alvetia.shop.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.BaseDialog;
import com.alvetia.shop.R;
import com.alvetia.shop.search.SearchActivity;

public class SearchDialog extends BaseDialog implements View.OnClickListener{
    private TextView titleText,cancelButton,searchButton;
    private String keyword;
    public SearchDialog(Context context) {
        super(context, R.style.Dialog);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.ft_app_dialog_search,null);
        // Inflating with a null parent applies no layout params from the layout root, so
        // MATCH_PARENT is set here to make the content fill the dialog window.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Views are found on the inflated view before setContentView, so they are ready as soon as
        // the constructor returns.
        initViews(contentView);
        setContentView(contentView);
    }

    private void initViews(View v) {
        ViewGroup rootGroup = v.findViewById(R.id.cl_search_root);
        restoreInsets(rootGroup);
        titleText = v.findViewById(R.id.tv_search_title);
        cancelButton = v.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        CommonUtils.setRoundCornerBackground(cancelButton, 0, 0, context.getResources().getColor(R.color.color_EEEEEE), DensityUtils.dpToPx(4));
        searchButton = v.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);
        CommonUtils.setRoundCornerBackground(searchButton, 0, 0, context.getResources().getColor(R.color.color_E6345D), DensityUtils.dpToPx(4));
    }

    public void setKeyword(String keyword) {
        // A null or empty keyword is ignored, leaving the previous keyword and title in place; if
        // none was ever set, search starts with a null keyword.
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        this.keyword = keyword;
        titleText.setText(keyword);
    }


    @Override
    protected boolean shouldUseWindowAnimation() {
        return false;
    }

    @Override
    protected boolean shouldTranslucentStatusBar() {
        return false;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onClick(View v) {
        if(v == cancelButton){
            dismiss();
        }else if(v == searchButton){
            // The dialog is dismissed first, then the search screen is started with the dialog's
            // context.
            dismiss();
            SearchActivity.start(context,keyword);
        }
    }
}

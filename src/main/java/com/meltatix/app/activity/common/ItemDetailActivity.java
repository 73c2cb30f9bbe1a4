/*
 * Displays one TitleDetail received as an intent extra, showing its title and content under the
 * info_detail heading.
 */
package com.meltatix.app.activity.common;

import android.widget.TextView;

import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.adapter.holder.TitleDetail;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_item_detail)
public class ItemDetailActivity extends BaseActivity {
    @ViewById
    TextView textViewTitle;
    @ViewById
    TextView textViewContent;
    @StringRes
    String info_detail;
    /**
     * Initialised to a new TitleDetail so an object is present before any extra is injected.
     */
    @Extra
    TitleDetail detail = new TitleDetail();

    @AfterViews
    void initViews() {
        setCenterTitle(info_detail);
        setBackBtn();
        // The time field that TitleDetail may carry is not shown on this screen.
        textViewTitle.setText(detail.getTitle());
        textViewContent.setText(detail.getContent());
    }
}

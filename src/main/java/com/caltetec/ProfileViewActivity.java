/*
 * Shows a business-card style profile passed in through intent extras: eight text fields plus a
 * slider of the card's front image and, when given, its back image. All the work happens once in
 * onCreate, which copies the extras into the views and builds one slide per image URL. The slider
 * and page-change callbacks have no body, so clicking or paging a slide changes nothing else. The
 * close icon and the back key both finish the activity.
 */
package com.caltetec;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Objects;

public class ProfileViewActivity extends Activity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);

        TextView name = findViewById(R.id.text_view_name);
        TextView jobTitle = findViewById(R.id.text_view_job_title);
        TextView company = findViewById(R.id.text_view_company);
        TextView phone = findViewById(R.id.text_view_telephone);
        TextView email = findViewById(R.id.text_view_email);
        TextView website = findViewById(R.id.website);
        TextView address = findViewById(R.id.text_view_address);
        TextView mobileNo = findViewById(R.id.text_view_mobile);
        close = findViewById(R.id.close);

        String frontImageUrl, backImageUrl;
        SliderLayout sliderLayout = findViewById(R.id.slider);


        Bundle bundle = getIntent().getExtras();
        // Launching without extras makes requireNonNull throw and the screen fails to open.
        String mName = Objects.requireNonNull(bundle).getString("name");
        String mEmail = bundle.getString("email");
        String mPhone = bundle.getString("phone");
        String mAddress = bundle.getString("add");
        String mCompany = bundle.getString("company");
        String mJobTitle = bundle.getString("desig");
        String mWebsite = bundle.getString("website");
        String mMobile = bundle.getString("mobileNumber");
        frontImageUrl = bundle.getString("frontImage");
        backImageUrl = bundle.getString("backImage");



        // HashMap keeps no insertion order, so "Back Side" may appear before "Front Side".
        HashMap<String, String> url_maps = new HashMap<>();
        // Both image extras must be present; an empty backImage is allowed and simply means no
        // back slide.
        Objects.requireNonNull(frontImageUrl);
        url_maps.put("Front Side", frontImageUrl);
        Objects.requireNonNull(backImageUrl);
        // Example: frontImage set and backImage "" gives a map with one entry, so one slide is
        // added.
        if (backImageUrl.length() > 0) {
            url_maps.put("Back Side", backImageUrl);
        }

        for (String name1 : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(ProfileViewActivity.this);
            // Despite its name, key holds the image URL looked up by the label.
            final String key = url_maps.get(name1);
            textSliderView
                    .description(name1)
                    .image(key)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(ProfileViewActivity.this);
            // the slider's own default, Picasso.with, is gone from the Picasso this app uses (Picasso.get)
            textSliderView.setPicasso(Picasso.get());

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The label is stored under "extra" in each slide's bundle; nothing in this class
            // reads it back.
            textSliderView.getBundle()
                    .putString("extra", name1);

            sliderLayout.addSlider(textSliderView);
        }
        // Accordion page transitions with the page indicator centred at the bottom.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Registers this activity for page events, whose handlers below are empty.
        sliderLayout.addOnPageChangeListener(this);

        name.setText(mName);
        jobTitle.setText(mJobTitle);
        company.setText(mCompany);
        phone.setText(mPhone);
        email.setText(mEmail);
        address.setText(mAddress);
        website.setText(mWebsite);
        mobileNo.setText(mMobile);


        close.setOnClickListener(view -> finish());

    }




    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Ends the screen directly, the same as the close icon.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

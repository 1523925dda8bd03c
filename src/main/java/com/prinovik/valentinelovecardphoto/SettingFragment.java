/*
 * Settings screen whose six rows all route to one onClick, which dispatches on the clicked view
 * id. One row shows an interstitial and then a toast, one shares app text, two open store pages,
 * and two compose mail to a fixed support address in a single mail app.
 */
package com.prinovik.valentinelovecardphoto;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class SettingFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each row is cast to the container type it has in the layout; a row of a different type
        // would throw ClassCastException.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ((RelativeLayout) view.findViewById(R.id.ll_image_save_location)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_share)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_rate_us)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_contact_us)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_feedback)).setOnClickListener(this);
        ((RelativeLayout) view.findViewById(R.id.ll_valentine_video_maker)).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ll_image_save_location) {

            // The toast comes only from onAdClosed, so it appears only if InterstitialUtils calls
            // that method.
            InterstitialUtils.InterstitialKey().Installation(getActivity(), new InterstitialUtils.AdsCallback() {
                @Override
                public void onAdClosed() {

                    Toast.makeText(getActivity(), "hiii", Toast.LENGTH_SHORT).show();

                }
            }, true);
        } else if (view.getId() == R.id.ll_share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // GeneralValues.package_name is appended to the share text here and is also parsed as
            // the URI for the rate-us branch, so one value serves both.
            String message = GeneralValues.share_string + GeneralValues.package_name;
            shareIntent
                    .putExtra(Intent.EXTRA_TEXT, message);
            startActivity(shareIntent);
        } else if (view.getId() == R.id.ll_rate_us) {
            Uri url2 = Uri.parse(GeneralValues.package_name);
            Intent intent = new Intent(Intent.ACTION_VIEW, url2);
            // ActivityNotFoundException is thrown when no installed app can open the URI; a toast
            // is shown instead.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // this may occur if you are not using a device with Google Play service
                Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.ll_valentine_video_maker) {
            // Builds the store details page for a fixed package id, independent of GeneralValues.
            Uri url2 = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.valentinedayvideomaker");

            Intent intent = new Intent(Intent.ACTION_VIEW, url2);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // this may occur if you are not using a device with Google Play service
                Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.ll_contact_us) {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/email");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Valentine's Photo Editor Contact");
            // ANDROID_ID is read at click time and placed in the body beside the fixed version
            // text, so each message identifies the device it came from.
            @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Do not change Device Id :- " + android_id + " App Version :- 2.0");
            // setPackage restricts the intent to one mail app. If that app is absent,
            // startActivity throws ActivityNotFoundException, which is caught below.
            emailIntent.setPackage("com.google.android.gm");
            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), " unable to find mail app", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.ll_feedback) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/email");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Valentine's Photo Editor Feedback");
            // Feedback differs from contact only in its subject and its empty body.
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            emailIntent.setPackage("com.google.android.gm");
            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), " unable to find mail app", Toast.LENGTH_LONG).show();
            }
        }
    }
}

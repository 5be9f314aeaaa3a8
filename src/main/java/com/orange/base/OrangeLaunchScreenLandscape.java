package com.orange.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrangeLaunchScreenLandscape extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_screen_landscape_layout);
        // The overlay takes clicks so they do not reach views beneath it; it only logs.
        findViewById(R.id.launchscreenzzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ORANGE", "LaunchScreen界面的遮罩上");
            }
        });

        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent, so a missing value falls through to
            // snts_8, as does any value other than 16 or 12.
            int age = appInfo.metaData.getInt("SNTS_AGE");
            ImageView snts_imgid = findViewById(R.id.snts_imgid);
            if (age == 16) {
                snts_imgid.setImageResource(R.drawable.snts_16);
            } else if (age == 12) {
                snts_imgid.setImageResource(R.drawable.snts_12);
            } else {
                snts_imgid.setImageResource(R.drawable.snts_8);
            }
        } catch (Exception e) {
        }

        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String RZQUAN_ID = appInfo.metaData.getString("RZQUAN_ID");
            String CPY_NAME = appInfo.metaData.getString("CPY_NAME");
            TextView tx = findViewById(R.id.thirdLine);
            // An absent key makes getString return null, which concatenation prints as "null".
            tx.setText("软件名称:《" + OrangeTools.getAppName() + "》 著作权人:" + CPY_NAME + "  软作权登记号:" + RZQUAN_ID);
        } catch (Exception e) {
        }

        SharedPreferences sfx = getSharedPreferences("share", Context.MODE_PRIVATE);
        // The flag defaults to true, so a fresh install shows the dialog.
        boolean isFirstRun = sfx.getBoolean("OrangeIsFirstRun", true);
        if (isFirstRun) {
            openUserProtectionDiag();
        } else {
            // Returning users skip the dialog; exitPage reports acceptance after 2 s.
            new Handler().postDelayed(this::exitPage, 2000);
        }
    }

    private void openUserProtectionDiag() {
        // The dialog fills the screen and is added over the launch layout, not in place of it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        final View user_protectionView = LayoutInflater.from(this).inflate(R.layout.user_protection_layout, null);
        addContentView(user_protectionView, layoutParams);

        user_protectionView.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ORANGE", "用户点击在用户协议界面的遮罩上");
            }
        });

        user_protectionView.findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same "share" file by name, so this is the flag checked on the next
                // launch.
                SharedPreferences sfx = OrangeTools.mActivity.getSharedPreferences("share", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sfx.edit();
                // The flag is written before the 2 s wait, so acceptance sticks even if the app is
                // killed before exitPage runs.
                editor.putBoolean("OrangeIsFirstRun", false);
                editor.apply();

                user_protectionView.setVisibility(View.INVISIBLE); //立即隐藏
                new Handler().postDelayed(OrangeLaunchScreenLandscape.this::exitPage, 2000);
            }
        });

        user_protectionView.findViewById(R.id.protocol_user_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback from orangeStart does nothing on false, and the process is then
                // ended.
                OrangeChannel.mUserpaCallback.reuslt(false, "用户不同意隐私协议");
                Process.killProcess(Process.myPid());
            }
        });

        String text = "欢迎您使用本游戏，在使用前请您充分的阅读并理解一下各条款。《用户协议》以及《隐私政策》，了解我们对个人信息的处理规则和权限申请的目的。为确保您的游戏体验，我们将在您使用我们的服务过程中申请部分权限，您可以选择同意或者不同意！";
        SpannableString spanableStr = new SpannableString(text);
        // Span offsets are character indexes into text: 29 to 35 covers 《用户协议》 (indexes 29 to 34,
        // end exclusive) and 37 to 43 covers 《隐私政策》. Editing the text means recounting them.
        spanableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OrangeTools.openWebWithUrl("https://studio.example/agreement.html");
            }
        }, 29, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OrangeTools.openWebWithUrl("https://studio.example/privacy.html");
            }
        }, 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView protocolText = user_protectionView.findViewById(R.id.protocol_context);
        protocolText.setText(spanableStr);
        // Without LinkMovementMethod the clickable spans would not react to taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Both paths end here: returning users after the initial delay, and first-run users after
     * agreeing.
     */
    private void exitPage() {
        OrangeChannel.mUserpaCallback.reuslt(true, "用户点击同意隐私协议");
        finish();
    }

}

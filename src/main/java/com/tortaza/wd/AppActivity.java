package com.tortaza.wd;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the Cocos2d-x game, with the banner container at its bottom.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first so the Cocos2d-x view exists before the banner container is
        // added over it.
        super.onCreate(savedInstanceState);
        FrameLayout bannerContainer = new FrameLayout(this);
        // hidden until the game asks for the banner
        bannerContainer.setVisibility(View.GONE);
        // The container lies over the game view. Full width with BOTTOM gravity pins it to the
        // bottom edge.
        addContentView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // AdManager receives the container that banners are placed in.
        AdManager.init(this, bannerContainer);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach AdManager after the base class has handled them.
        AdManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Fragment that loads the page at the url in its arguments into a WebView. newInstance stores the
 * bundle exactly as given, so the caller must put the url under the "url" key.
 */
package com.norvavel.develop.logic.view.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebViewClient;

import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.base.BaseFragment;
import com.norvavel.develop.logic.base.titlecontroller.DefaultTitleController;
import com.norvavel.develop.logic.databinding.FragmentWebviewBinding;

/**
 * The homepage of users of other apps: the web page at the "url" argument.
 */
public class WebviewFragment extends BaseFragment<FragmentWebviewBinding> {

    public static Fragment newInstance(Bundle args) {
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initView(FragmentWebviewBinding binding) {
        binding.setTitleController(new DefaultTitleController(getString(R.string.app_name), false, false));
        // JavaScript is turned on, so pages that depend on scripts can run.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        // The url is read once, when the view is built, so showing another page needs a new
        // fragment.
        binding.webView.loadUrl(getArguments().getString("url"));
    }
}

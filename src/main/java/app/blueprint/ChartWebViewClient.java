/*
 * Once the chart page finishes loading, this client hides the progress bar and runs script that
 * builds a chart in the page's container from the given data string. It then calls the fragment's
 * hideLoading once the script returns.
 */
package app.blueprint;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChartWebViewClient extends WebViewClient {


    /**
     * Package-private access to the fragment lets this client reach its binding and its
     * hideLoading method.
     */
    final ReportFragment fragment;
    final String chartData;

    ChartWebViewClient(ReportFragment fragment, String data) {
        this.fragment = fragment;
        chartData = data;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.binding.progressInclude.progressBar.setVisibility(View.GONE);
        // chartData is pasted in as the second constructor argument, so it must already be valid
        // script text, such as an object literal. The callback runs after evaluation, whatever the
        // script returned.
        fragment.binding.webView.evaluateJavascript("new $ZC.charts(container," + chartData + ");", value -> {
            fragment.hideLoading();
        });

        super.onPageFinished(view, url);
    }
}

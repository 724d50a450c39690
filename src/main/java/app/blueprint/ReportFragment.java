/*
 * Bottom sheet that shows a single report chart in a WebView. newInstance stores the organisation
 * and report ids in the arguments. onCreate builds a ChartDataPresenter from those ids, or
 * restores one from PresenterCache. onCreateView inflates the layout, enables script in the
 * WebView and shows the progress bar. When the presenter calls loadChart, the fragment installs a
 * ChartWebViewClient and loads the bundled chart page, and that client draws the chart once the
 * page has finished.
 */
package app.blueprint;

import app.report.ChartDataPresenter;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zoho.zohoflow.ServiceFactory;

import app.contacts.BaseBottomSheetFragment;
import app.contacts.PresenterCache;

import app.util2.ViewUtilsKt;

import app.res.R;

import app.databinding.WebPageBinding;

public class ReportFragment extends BaseBottomSheetFragment<ChartDataPresenter> implements ReportDetailView {


    public static String TITLE = "Report";
    /**
     * Package-private so ChartWebViewClient can reach the progress bar and WebView. It is null
     * until onCreateView runs.
     */
    WebPageBinding binding;


    public static ReportFragment newInstance(String zsoId, String reportId) {
        ReportFragment reportFragment = new ReportFragment();

        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads; a mismatch gives null ids to the
        // presenter factory.
        args.putString("report_id", reportId);
        args.putString("zso_id", zsoId);
        reportFragment.setArguments(args);
        return reportFragment;
    }

    @Override
    public void loadChart(String data) {
        // Hides the toolbar and reveals the content frame, the reverse of showContent.
        binding.toolbar.setVisibility(View.GONE);
        binding.contentFrame.setVisibility(View.VISIBLE);
        // The client is set before loadUrl so that its onPageFinished, carrying this data, fires
        // for this page load. Each call replaces the previous client.
        binding.webView.setWebViewClient(new ChartWebViewClient(this, data));

        binding.webView.loadUrl(Uri.parse("file:///android_asset/zoho_charts" + ".html").toString());

    }

    @Override
    public void showLoading() {
        // Relies on progressBar having been assigned in onCreateView.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSubtitle(String subtitle) {
        binding.titleView.setText(subtitle);
    }

    @Override
    public void onSetup() {
        titleState.set("Report");
        expandedState.set(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String zsoId = getArguments().getString("zso_id");
        // A fresh start always builds a new presenter. After recreation the cached presenter is
        // tried first, and the factory is used only when the cache returns null.
        if (savedInstanceState == null) {
            presenter = ServiceFactory.provideChartDataPresenter(zsoId, getArguments().getString("report_id"));
        } else {
            presenter = (ChartDataPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
            if (presenter == null) {
                presenter = ServiceFactory.provideChartDataPresenter(zsoId, getArguments().getString("report_id"));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.report_fragment, container, false);
        // Hands the included progress bar to the base class field that showLoading uses.
        progressBar = binding.progressInclude.progressBar;
        // Script must be enabled, or the evaluateJavascript call in ChartWebViewClient cannot
        // build the chart.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);

        contentContainer = binding.getRoot().findViewById(R.id.container);
        binding.iconBack.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });
        // The bar stays visible until the chart page finishes loading.
        binding.progressInclude.progressBar.setVisibility(View.VISIBLE);

        closeButton = ViewUtilsKt.addDismissOverlay((ViewGroup) binding.getRoot(), getActivity().getSupportFragmentManager(), host);
        return binding.getRoot();

    }

    @Override
    public void showContent() {
        // Shows the toolbar and hides the content frame, undoing what loadChart set.
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.contentFrame.setVisibility(View.GONE);
    }
}

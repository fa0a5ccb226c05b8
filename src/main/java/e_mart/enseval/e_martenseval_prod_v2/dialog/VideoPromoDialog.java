/*
 * Shows a promo video in a dialog that cannot be cancelled, and keeps its close button hidden
 * until a countdown ends. onCreate chooses how to play from the content of videoId: a direct URL,
 * or a YouTube video embedded in an inline page. It then starts the countdown, whose timer updates
 * the progress bar and seconds label every half second and shows the button when it finishes.
 * Pressing the button starts an asynchronous GraphQL mutation that logs the ad view with the
 * user's ship-to, customer number and username. It shows a progress dialog that the callbacks
 * close on the UI thread, and dismisses this dialog at once.
 */
package e_mart.enseval.e_martenseval_prod_v2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apollographql.apollo.api.Response;

import e_mart.enseval.e_martenseval_prod_v2.InsertMartLogIklanMutation;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.AppUtils;
import e_mart.enseval.e_martenseval_prod_v2.network.GraphqlClientProvider;

public class VideoPromoDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    ProgressBar progressBar;
    public WebView webView;
    public Button cancelButton;
    /**
     * videoId holds either a full URL, when it contains firebasestorage, or a YouTube video ID;
     * durationSeconds must parse as a whole number of seconds for the countdown.
     */
    String videoId, durationSeconds;

    /**
     * Created anew on each close-button press and read again by the mutation callbacks to hide it.
     */
    private ProgressDialog loadingDialog;

    TextView timeText;
    RelativeLayout timeLayout;
    /**
     * Toggled on every tick once under the blink threshold; it starts false, so the first such
     * tick hides the label.
     */
    private boolean blinkVisible;

    /**
     * Only stores its arguments, since views are looked up later in onCreate; the Activity serves
     * as dialog context, ProgressDialog owner and runOnUiThread target.
     */
    public VideoPromoDialog(Activity activity, String videoId, String durationSeconds) {
        super(activity);
        this.activity = activity;
        this.videoId = videoId;
        this.durationSeconds = durationSeconds;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video_promo);
        // With cancel disabled, back presses and outside taps do nothing, so the close button
        // revealed by the countdown is the only way out.
        setCancelable(false);

        // Set params
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Asks for a full-width window whose height follows the content.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        progressBar = findViewById(R.id.progressbar);

        webView = (WebView) findViewById(R.id.webview1);


        // A videoId containing firebasestorage is loaded directly as a URL; anything else is
        // treated as a YouTube video ID and embedded in the player page below.
        if (videoId.contains("firebasestorage")) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Keeps link navigation inside this WebView instead of handing it to another app.
            webView.setWebViewClient(new VideoWebViewClient());
            // Clearing history, form data and cache makes each showing fetch the video afresh.
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            webView.loadUrl(videoId);

        } else {
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setDefaultFontSize(18);

            // The gesture setting exists from API 17 on; turning it off lets onPlayerReady start
            // playback without a tap.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }

            // Page template that loads the YouTube player API, builds a full-size player in the
            // player div with info and controls hidden, and starts playback once the player is
            // ready; CUSTOM_ID is the placeholder for the video ID.
            String framePlay =" <!DOCTYPE html>\n" +
                    "<html>\n" +
                    " <style type=\"text/css\">\n" +
                    "        html, body {\n" +
                    "            height: 100%;\n" +
                    "            width: 100%;\n" +
                    "            margin: 0;\n" +
                    "            padding: 0;\n" +
                    "            background-color: #000000;\n" +
                    "            overflow: hidden;\n" +
                    "            position: fixed;\n" +
                    "        }\n" +
                    "    </style>\n" +
                    "<body>\n" +
                    "\n" +
                    " <div id=\"player\"></div>\n" +
                    "<script>\n" +
                    "       var tag = document.createElement('script');\n" +
                    "       tag.src = \"https://www.youtube.com/player_api\";\n" +
                    "       var firstScriptTag = document.getElementsByTagName('script')[0];\n" +
                    "       firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);\n" +
                    "       var player;\n" +
                    "       function onYouTubePlayerAPIReady() {\n" +
                    "            player = new YT.Player('player', {\n" +
                    "                    height: '100%',\n" +
                    "                    width: '100%',\n" +
                    "                    videoId: 'CUSTOM_ID',\n" +
                    "                    events: {\n" +
                    "                       'onReady': onPlayerReady,\n" +
                    "                       'onStateChange': onPlayerStateChange\n" +
                    "                  },\n" +
                    "                  playerVars: {\n" +
                    "                        'autoplay': 0,\n" +
                    "                        'showinfo': 0,\n" +
                    "                        'controls': 0\n" +
                    "                                }\n" +
                    "                            });\n" +
                    "                        }\n" +
                    "                        function onPlayerReady(event) {\n" +
                    "                            event.target.playVideo();\n" +
                    "\n" +
                    "                        }\n" +
                    "\n" +
                    "                        var done = false;\n" +
                    "                        function onPlayerStateChange(event) {\n" +
                    "                            if (event.data == YT.PlayerState.PLAYING && !done) {\n" +
                    "                                done = true;\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                        function stopVideo() {\n" +
                    "                            player.stopVideo();\n" +
                    "                        }\n" +
                    "                    </script> \n" +
                    "\n" +
                    "</body>\n" +
                    "</html>";

            // Every CUSTOM_ID is swapped for the ID, so an ID abc123 yields videoId: 'abc123' in
            // the script.
            String video = framePlay.replace("CUSTOM_ID", videoId);
            // The YouTube base URL gives the inline HTML a youtube.com origin rather than a blank
            // one when it loads the player script.
            webView.loadDataWithBaseURL("https://www.youtube.com/", video, "text/html", "utf-8", null);
        }

        timeText = findViewById(R.id.text_time);
        timeLayout = findViewById(R.id.text_time_layout);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        // Must run after cancelButton is looked up, because startCountdown hides it straight away.
        startCountdown();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh progress dialog on the Activity covers the wait for the log mutation.
                loadingDialog = new ProgressDialog(activity);
                loadingDialog.setMessage("Please wait...");
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                com.apollographql.apollo.ApolloClient apolloClient = new GraphqlClientProvider(activity).createGraphqlClient();

                // The ad ID sent is videoId itself, URL or YouTube ID alike, together with the
                // stored ship-to, customer number and username.
                InsertMartLogIklanMutation.Builder apolloParam = InsertMartLogIklanMutation.builder();
                apolloParam.idIklan(videoId);
                apolloParam.shipto(AppUtils.getShipTo(activity));
                apolloParam.custno(AppUtils.getCustNo(activity));
                apolloParam.username(AppUtils.getUsername(activity));

                // enqueue returns at once and its callbacks arrive off the UI thread, hence
                // runOnUiThread in both before touching the progress dialog.
                apolloClient.mutate(apolloParam.build()).enqueue(new com.apollographql.apollo.ApolloCall.Callback<InsertMartLogIklanMutation.Data>() {
                    @Override
                    public void onFailure(com.apollographql.apollo.exception.ApolloException exception) {
                        exception.toString();

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Response<InsertMartLogIklanMutation.Data> response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success and failure end the same way: the progress dialog is
                                // closed and the response is not read.
                                if(loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                });

                // Closes this dialog right after enqueuing, without waiting for the mutation; only
                // the progress dialog waits for a callback.
                dismiss();
            }
        });

    }

    /**
     * Hides the close button, then runs a timer for durationSeconds that ticks every 500 ms and
     * drives the progress bar, the seconds label and the closing blink.
     */
    private void startCountdown(){
        cancelButton.setVisibility(View.GONE);

        // Converts seconds to milliseconds, so "15" gives 15000; Integer.valueOf throws
        // NumberFormatException on a non-numeric string.
        int duration = Integer.valueOf(durationSeconds) * 1 * 1000;
        new CountDownTimer(duration, 500) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 14500 ms gives 14 and 999 ms gives 0.
                long num = (millisUntilFinished / 1000);

                // The bar is set to the seconds remaining, so it falls as time runs out.
                progressBar.setProgress(((int) num));

                // Below AppUtils.blinkThreshold, compared in milliseconds, the label flips
                // visibility each tick and so blinks every half second.
                if (millisUntilFinished < AppUtils.blinkThreshold) {
                    timeText.setTextAppearance(activity, R.style.blinkText);
                    if (blinkVisible) {
                        timeText.setVisibility(View.VISIBLE);
                    } else {
                        timeText.setVisibility(View.INVISIBLE);
                    }

                    blinkVisible = !blinkVisible;
                }

                // Only the seconds part is shown in two digits: 75 s left gives 75 % 60 = 15,
                // shown as 15, and 7 shows as 07.
                String strCount = String.format("%02d", num % 60);

                timeText.setText(strCount);
            }

            // At zero the close button appears, the label is made visible again in case the blink
            // left it hidden, and the timer layout is removed.
            public void onFinish() {
                cancelButton.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.GONE);
            }
        }.start();

    }

    @Override
    public void onClick(View viewv) {

    }

    /**
     * Loads each clicked URL in the same WebView and returns true so the system does not open it
     * elsewhere.
     */
    private class VideoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }


}

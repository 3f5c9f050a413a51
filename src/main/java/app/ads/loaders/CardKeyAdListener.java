package app.ads.loaders;

import com.google.android.gms.ads.AdListener;

/**
 * Per-request listener for CardKeyAdLoader. It fails over to the next ad unit id, in order, when
 * onAdFailedToLoad reports a failure.
 */
public class CardKeyAdListener extends AdListener {
    public final String adUnitId;
    public final CardKeyAdLoader loader;

    public CardKeyAdListener(CardKeyAdLoader cardKeyAdLoader, String str) {
        this.loader = cardKeyAdLoader;
        this.adUnitId = str;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // loading must be cleared first, or the retry below is ignored by loadAd.
        this.loader.loaded = false;
        this.loader.loading = false;
        StringBuilder sb = new StringBuilder();
        sb.append("card key onAdFailedToLoad errorCode : ");
        sb.append(i);
        sb.append(", id: ");
        sb.append(this.adUnitId);
        sb.toString();
        // After the last ad unit id fails, reset without retrying
        if (this.loader.index == this.loader.adUnitIds.size() - 1) {
            this.loader.index = 0;
            return;
        }
        try {
            CardKeyAdLoader cardKeyAdLoader = this.loader;
            // Example with two ids: a failure at index 0 requests index 1, and a failure at index
            // 1 resets index to 0 with no retry.
            cardKeyAdLoader.index = cardKeyAdLoader.index + 1;
            this.loader.loadAd(this.loader.index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        this.loader.loaded = true;
        this.loader.loading = false;
        StringBuilder sb = new StringBuilder();
        sb.append("card key onAdLoaded id: ");
        sb.append(this.adUnitId);
        sb.toString();
    }
}

// Stand-in for Google Mobile Ads' RewardItem (no member of it is read).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}

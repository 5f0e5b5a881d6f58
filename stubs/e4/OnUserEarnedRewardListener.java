package e4;

import v4.RewardItem;

/**
 * Stand-in for Google Mobile Ads' reward listener.
 */
public interface OnUserEarnedRewardListener {
    void a(RewardItem rewardItem);
}

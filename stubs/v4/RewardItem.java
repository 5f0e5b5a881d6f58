package v4;

/**
 * Stand-in for Google Mobile Ads' reward item.
 */
public class RewardItem {
}

package melvovan.xiinotes.english;

import l.BaseActivity;

/**
 * Started from Dashboard; nothing more of this screen is known.
 */
public class WebActivity extends BaseActivity {
}

package melvovan.xiinotes.english.ui;

import l.BaseActivity;

/**
 * Started from Dashboard; nothing more of this screen is known.
 */
public class EducationCorner extends BaseActivity {
}

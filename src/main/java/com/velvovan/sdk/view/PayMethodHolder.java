/*
 * Holds one payment row's icon and name views, cached as that row's tag.
 */
package com.velvovan.sdk.view;

import android.widget.ImageView;
import android.widget.TextView;

class PayMethodHolder {
	ImageView iconView;
	TextView nameText;
}

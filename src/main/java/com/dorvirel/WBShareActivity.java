/*
 * Inherits all behavior from WBShareCallBackActivity, giving it a class under this app's package.
 */
package com.dorvirel;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}

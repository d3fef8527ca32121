// Stand-in for the NetEase IM UIKit's UI (not served): the kit's base screen.
package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class UI extends AppCompatActivity {
}

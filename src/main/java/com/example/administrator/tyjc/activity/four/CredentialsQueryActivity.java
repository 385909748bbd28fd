package com.example.administrator.tyjc.activity.four;

import com.example.administrator.tyjc.BaseActivity;

/**
 * 证照查询Activity
 */

public class CredentialsQueryActivity extends BaseActivity {
}

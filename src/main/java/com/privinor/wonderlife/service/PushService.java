/*
 * Subclasses JPush's JCommonService unchanged, adding only an empty public constructor.
 */
package com.privinor.wonderlife.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

    public PushService() {
    }

}

/*
 * Declares a routable activity at "/discuss/transferrouting" with two injectable fields, room_id
 * and is_invite, which are filled from the intent by the matching injector class; onCreate only
 * calls the superclass and sets no layout.
 */
package com.eltalix.yanxishe.arouter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(name = "课程中转 Provider", path = CommonDiscuss2Activity.ROUTER_PATH)
public class CommonDiscuss2Activity extends AppCompatActivity {

    public static final String ROUTER_PATH = "/discuss/transferrouting";

    public static final String ROOM_ID = "room_id";
    public static final String IS_INVITE = "is_invite";


    @Autowired(name = ROOM_ID)
    public String room_id;

    /**
     * Stays 0 when the intent carries no "is_invite" extra, since the injector falls back to the
     * current value.
     */
    @Autowired(name = IS_INVITE)
    public int is_invite = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

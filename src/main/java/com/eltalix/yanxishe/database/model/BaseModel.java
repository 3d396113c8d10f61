package com.eltalix.yanxishe.database.model;

import org.litepal.crud.LitePalSupport;

/**
 * Base of the app's database rows: the row id that LitePal fills in.
 */
public class BaseModel extends LitePalSupport {

    private int id;

    public int getId() {
        return id;
    }
}

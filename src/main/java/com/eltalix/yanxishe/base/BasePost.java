package com.eltalix.yanxishe.base;

import java.io.Serializable;

/**
 * Base of the request bodies that are posted as JSON.
 */
public abstract class BasePost implements Serializable {
}

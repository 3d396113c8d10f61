package com.eltalix.template;

import java.io.Serializable;

/**
 * Base of the request bodies that are posted as JSON.
 */
public abstract class BasePostEntity implements Serializable {
}

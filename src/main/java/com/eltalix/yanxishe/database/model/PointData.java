/*
 * An empty model type; everything it has comes from BaseModel.
 */
package com.eltalix.yanxishe.database.model;

public class PointData extends BaseModel {
}

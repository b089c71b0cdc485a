package com.pelvarel.model;

/**
 * A row of a local table, as BaseTable's ContentValues hooks take and give it.
 */
public class BaseModel {
}

package com.briritia.farfor.models

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A promotion of the older promotions list (MainApi.getPromotions), also stored in DBHelper's
 * actions table under its server id.
 */
@DatabaseTable(tableName = "actions")
class Action {
    @DatabaseField(id = true)
    var id: Int = 0
}

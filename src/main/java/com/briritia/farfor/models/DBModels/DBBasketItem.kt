package com.briritia.farfor.models.DBModels

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A row of DBHelper's basket table, kept from the version that stored the basket on the device;
 * the basket now lives on the server, so only the row key is left.
 */
@DatabaseTable(tableName = "basket")
class DBBasketItem {
    @DatabaseField(generatedId = true)
    var id: Int = 0
}

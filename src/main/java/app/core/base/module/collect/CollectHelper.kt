package app.core.base.module.collect

import app.core.base.module.entity.CollectEntity
import app.util.core.SpUtil
import com.google.gson.Gson

/**
 * The collected lines, kept across launches; a line is known by its city code and line id.
 */
object CollectHelper {

    fun list(): List<CollectEntity> =
        Gson().fromJson(SpUtil.getString("collect_lines") ?: "[]", Array<CollectEntity>::class.java).toList()

    fun exists(city: String, line: String) = list().any { it.cityCode.orEmpty() == city && it.busLineId.orEmpty() == line }

    fun insert(entity: CollectEntity) = save(others(entity) + entity)

    fun delete(entity: CollectEntity) = save(others(entity))

    private fun others(entity: CollectEntity) =
        list().filterNot { it.cityCode == entity.cityCode && it.busLineId == entity.busLineId }

    private fun save(list: List<CollectEntity>) = SpUtil.put("collect_lines", Gson().toJson(list))
}

/*
 * Enumerates medium kinds, each with a string resource id for its display name and a key, and
 * resolves keys back to entries through a lazily built map.
 */
package cn.allenex.base.file.medium

import cn.allenex.base.R

enum class MediumType(val mediumNameStrResId:Int, val key: String) {

    EVALUATION(R.string.medium_type_evaluation,"evaluation"),
    AUDIO(R.string.medium_type_audio,"audio"),
    VIDEO(R.string.medium_type_video,"video"),
    UNKNOWN(R.string.medium_type_unknown,"unknown")
    ;

   companion object{
       private val map:HashMap<String,MediumType> by lazy {
           HashMap<String,MediumType>().apply {
                getValidType().forEach {
                    put(it.key,it)
                }
           }
       }

       fun getValidType() = MediumType.values()

       fun getTypeByKey(key:String?):MediumType{
           // Null or unmatched keys give UNKNOWN.
           return map[key]?: UNKNOWN
       }
   }
}

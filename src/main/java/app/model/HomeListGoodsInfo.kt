package app.model

import java.io.Serializable

/**
 * @note 首页列表中商品基本信息
 */
data class HomeListGoodsInfo(val goodsId:String?,//商品ID
                             val className:String?,//商品名
                             val title:String?,//商品标题
                             val picUrl:String?,//商品封面图
                             val saleTimeStr:String?,//开售时间
                             var goodsTotalNum:Int=1,//商品总数量
                             var goodsSoldNum:Int=0,//已售商品数量
                             var threeDimensionalFlag:Int=1,//是否含有3D点
                             var originalPrice:Double=0.0,//商品原价
                             var discountPrice:Double=0.0,//折后价
                             val authorLogo:String?,//作者logo
                             val authorName:String?,//作者name
                             val timeRemainingUntilSale:Int?) : Serializable {//距离开售时间差

}

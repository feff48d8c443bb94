package com.wellaza.yuesha.view.activity.mineactivity.bean

// 用户资料详细信息

data class UserDetailsBean(
        var appointment_type: List<Any?>?,// 约会类型数据的值

        var approveornot: Int?,/*判定此用户是否为约他/她类型*/

        var avatar: String?, /*用户头像*/

        var avatar_certification: Int?,/*如果为1，则代表当前用户是否通过认证*/

		var avatar_img: List<AvatarImg>?,/*用户相册图集（平时相册中可显示内容*/

        var birthday: String?, //用户出生日期

        var city: String?, /*用户居住城市*/

        var figure: String?,/*用户三围*/

        var full_name: String?, /*用户名字*/

        var height: String?,/*用户身高*/

        var id_number: String?,/*用户身份证号*/

        var identity_authentication: Int?,/*如果为1，则代表当前用户是否实名认证*/

        var is_member: Int?, //是否购买服务
        var latitude: String?,/*用户当前居住地经纬度*/
        var longitude: String?,/*用户当前居住地经纬度*/

        var nickname: String?, // 用户名

        var occupation: String?, /*用户职业*/

        var phone: String?, /*用户手机号*/

        var sig: String?, /*sig 聊天的唯一标识*/

        var uid: Int?, /*用户ID*/

        var wechat_id: String?, /*用户QQ号*/

        var wechat_number: String?, /*用户微信号*/

        var weight: String/*用户体重*/
) {
    /**
     * One entry of the outer avatar_img list. Its own avatar_img holds a single image string, so
     * the same name means a list outside and a string here. Every field is nullable, so callers
     * must handle missing values.
     */
    data class AvatarImg(
            var albums_id: Int?,// 相册ID

            var // 如果是1，则代表相册封面是否包含本图片，（如果没有封面，则传值为0）
            whether_i: Int?,

            var avatar_img: String?// 相册详情图片
    )
}

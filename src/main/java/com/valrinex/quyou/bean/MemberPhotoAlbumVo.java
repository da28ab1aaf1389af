package com.valrinex.quyou.bean;

public class MemberPhotoAlbumVo {
}

package com.cyvetro.browser.model;

/**
 * 获取短信验证码返回数据，只有状态码和提示
 */
public class CodeModel extends BaseModel {
}

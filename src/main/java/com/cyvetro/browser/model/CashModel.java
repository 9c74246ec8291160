package com.cyvetro.browser.model;

/**
 * 提现申请返回数据，只有状态码和提示
 */
public class CashModel extends BaseModel {
}

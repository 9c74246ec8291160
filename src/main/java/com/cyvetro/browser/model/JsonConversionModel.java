package com.cyvetro.browser.model;

import com.wjw.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConversionModel {


    /**
     * 通过Gson 从 json 转换成实体类
     * @param data
     * @param class_
     * @param <T>
     * @return
     */
    public static<T extends BaseModel> BaseModel getModel(String data,Class<T> class_){
        BaseModel baseModel=new BaseModel();
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            //json数据错误
            baseModel.setStatusCode("-1");
            baseModel.setStatusMessage("JSON数据错误");
            return baseModel;
        }
        //失败时也转换成实体类，调用方按 statusCode 显示 statusMessage
        Gson gson=new Gson();
        baseModel= gson.fromJson(data, class_);
        return baseModel;
    }
}

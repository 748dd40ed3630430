/*
 * Keeps app-wide state in one injected object: the current User, the area list, the bound
 * hospital, the dispatch type list and a map of photo lists keyed by id. Photo lists are created
 * lazily and always start with an ImageFile whose path is "add", so real photos sit from index 1
 * on.
 */
package com.norvavel.develop.transport.data.pojo;

import com.norvavel.develop.transport.data.pojo.http.pojo.DataItemType;
import com.norvavel.develop.transport.data.pojo.room.Area;
import com.norvavel.develop.transport.data.pojo.task.Hospital;
import com.norvavel.develop.transport.data.pojo.task.ImageFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 全局数据集合
 */
public class GlobalData {
  public static final String BIND_TYPE_DATA_KEY = "TAG_TYPE";

  //用户
  private User mUser;

  //科室区域列表
  private List<Area> mAreaList;
  //绑定的医院
  private Hospital mHospital;
  //各任务的照片列表
  private HashMap<String, List<ImageFile>> photoMap;
  //派发任务 任务类型
  private List<DataItemType> dataTypeList;

  public void setHospital(Hospital hospital) {
    mHospital = hospital;
  }

  public Hospital getHospital() {
    return mHospital;
  }

  public String getHospitalOrgID(){
    // Returns an empty string instead of null when no hospital has been set.
    return mHospital == null? "":mHospital.getOrgId();
  }

  public List<DataItemType> getDataTypeList() {
    return dataTypeList;
  }

  public void setDataTypeList(List<DataItemType> dataTypeList) {
    this.dataTypeList = dataTypeList;
  }

  @Inject
  public GlobalData(User mUser) {
    this.mUser = mUser;

    // Created here so addPhoto and getPhotoList work before any list exists.
    photoMap = new HashMap<>();
  }

  public User getUser() {
    return mUser;
  }

  public void setUser(User mUser) {
    this.mUser = mUser;
  }

  public List<Area> getAreaList() {
    return mAreaList;
  }

  public void setAreaList(List<Area> mAreaList) {
    this.mAreaList = mAreaList;
  }

  public void addPhoto(String id, String filePath) {
    addPhoto(id, new ImageFile(filePath));
  }

  public void addPhoto(String id, ImageFile imageFile) {
    // For an id seen for the first time, initList stores a new list first, so the first photo
    // lands at index 1: ["add", photo].
    if (photoMap.containsKey(id)) {
      photoMap.get(id).add(imageFile);
    } else {
      List<ImageFile> photoPathList = initList(id);
      photoPathList.add(imageFile);
    }
  }

  //新列表以"add"占位项开头
  private List<ImageFile> initList(String id) {
    List<ImageFile> photoPathList = new ArrayList<>();
    photoPathList.add(new ImageFile("add"));
    photoMap.put(id, photoPathList);
    return photoPathList;
  }

  public List<ImageFile> getPhotoList(String id) {
    // An unknown id gets a fresh placeholder-only list that is not put into photoMap, so items
    // added to it are not kept for later calls.
    List<ImageFile> photoPathList = photoMap.get(id);
    if (photoPathList == null) {
      photoPathList = new ArrayList<>();
      photoPathList.add(new ImageFile("add"));
    }
    return photoPathList;
  }

  public void clearPhotoList(String id){
    // Leaves the id mapped to a list holding only the placeholder.
    photoMap.remove(id);
    initList(id);
  }
}

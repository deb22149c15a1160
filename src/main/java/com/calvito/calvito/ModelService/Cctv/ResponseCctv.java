package com.calvito.calvito.ModelService.Cctv;

/**
 * An entry of GET api/cctv's "success" list: one camera, which CctvUtility pages as a CctvBean.
 */
public class ResponseCctv extends CctvBean {
}

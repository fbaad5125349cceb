package com.bririrex.app.sdk.utils.decoder;

/**
 * 解码监听器
 */
public interface DecodeListener {


	/**
	 * 当解码单帧完成时，返回帧信息
	 */
	public abstract void onFrame(FrameInfo frameInfo);

	/**
	 * 当解码单帧完成时，以Bitmap方式返回数据
	 */
	public abstract void onCacheBitmap(CacheBitmap cacheBitmap);

	/**
	 * 解码结束
	 * 
	 * @param status
	 *            解码状态，0：解码结束
	 */
	public abstract void decodeEnd(int status);



}

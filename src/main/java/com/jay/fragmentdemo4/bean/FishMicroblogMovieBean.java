/*
 * Holds one video post from the fish journal as read-only strings: the post's id, name and time,
 * its embed markup, and the posting user's id, name and avatar.
 */
package com.jay.fragmentdemo4.bean;

/**
 * 鱼志视频
 */
public class FishMicroblogMovieBean {

	public static class MessageBean {
		private String wbridio_id;
		private String wbridio_name;
		private String wbridio_time;
		/**
		 * Carries markup to render as HTML, not a plain address to open.
		 */
		private String wbridio_vidiourl;// 视频的HTML代码
		private String userid;
		private String user_name;
		private String user_img;

		public String getWbridio_id() {
			return wbridio_id;
		}

		public String getWbridio_name() {
			return wbridio_name;
		}

		public String getWbridio_time() {
			return wbridio_time;
		}

		public String getWbridio_vidiourl() {
			return wbridio_vidiourl;
		}

		public String getUserid() {
			return userid;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getUser_img() {
			return user_img;
		}
	}
}

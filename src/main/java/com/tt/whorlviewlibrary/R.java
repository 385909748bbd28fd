package com.tt.whorlviewlibrary;

public final class R {
	public static final class attr {
		/**  color list */
		public static final int whorlview_circle_colors = 0x7f010171;
		/**  speed */
		public static final int whorlview_circle_speed = 0x7f010172;
		/**  parallax */
		public static final int whorlview_parallax = 0x7f010173;
		/**  sweepAngle */
		public static final int whorlview_sweepAngle = 0x7f010174;
		/**  strokeWidth */
		public static final int whorlview_strokeWidth = 0x7f010175;
	}
	public static final class color {
		public static final int whorlview_material_blue = 0x7f0d008f;
		public static final int whorlview_material_green = 0x7f0d0090;
		public static final int whorlview_material_red = 0x7f0d0091;
	}
	public static final class id {
		public static final int fast = 0x7f0e0071;
		public static final int medium = 0x7f0e0072;
		public static final int slow = 0x7f0e0073;
	}
	public static final class string {
		public static final int app_name = 0x7f070096;
	}
	public static final class styleable {
		/** Attributes that can be used with a whorlview_style.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <thead>
           <tr><th>Attribute</th><th>Description</th></tr>
           </thead>
           <tr><td><code>{@link #whorlview_style_whorlview_circle_colors com.tt.whorlviewlibrary:whorlview_circle_colors}</code></td><td> color list 
         </td></tr>
           <tr><td><code>{@link #whorlview_style_whorlview_circle_speed com.tt.whorlviewlibrary:whorlview_circle_speed}</code></td><td> speed
         </td></tr>
           <tr><td><code>{@link #whorlview_style_whorlview_parallax com.tt.whorlviewlibrary:whorlview_parallax}</code></td><td> parallax
         </td></tr>
           <tr><td><code>{@link #whorlview_style_whorlview_strokeWidth com.tt.whorlviewlibrary:whorlview_strokeWidth}</code></td><td> strokeWidth
         </td></tr>
           <tr><td><code>{@link #whorlview_style_whorlview_sweepAngle com.tt.whorlviewlibrary:whorlview_sweepAngle}</code></td><td> sweepAngle
         </td></tr>
           </table>
           @see #whorlview_style_whorlview_circle_colors
           @see #whorlview_style_whorlview_circle_speed
           @see #whorlview_style_whorlview_parallax
           @see #whorlview_style_whorlview_strokeWidth
           @see #whorlview_style_whorlview_sweepAngle
         */
		public static final int[] whorlview_style = {
			0x7f010171, 0x7f010172, 0x7f010173, 0x7f010174,
			0x7f010175
		};
		/**
          <p>This symbol is the offset where the {@link com.tt.whorlviewlibrary.R.attr#whorlview_circle_colors}
          attribute's value can be found in the {@link #whorlview_style} array.

          @attr name com.tt.whorlviewlibrary:whorlview_circle_colors
        */
		public static final int whorlview_style_whorlview_circle_colors = 0;
		/**
          <p>This symbol is the offset where the {@link com.tt.whorlviewlibrary.R.attr#whorlview_circle_speed}
          attribute's value can be found in the {@link #whorlview_style} array.

          @attr name com.tt.whorlviewlibrary:whorlview_circle_speed
        */
		public static final int whorlview_style_whorlview_circle_speed = 1;
		/**
          <p>This symbol is the offset where the {@link com.tt.whorlviewlibrary.R.attr#whorlview_parallax}
          attribute's value can be found in the {@link #whorlview_style} array.

          @attr name com.tt.whorlviewlibrary:whorlview_parallax
        */
		public static final int whorlview_style_whorlview_parallax = 2;
		/**
          <p>This symbol is the offset where the {@link com.tt.whorlviewlibrary.R.attr#whorlview_strokeWidth}
          attribute's value can be found in the {@link #whorlview_style} array.

          @attr name com.tt.whorlviewlibrary:whorlview_strokeWidth
        */
		public static final int whorlview_style_whorlview_strokeWidth = 4;
		/**
          <p>This symbol is the offset where the {@link com.tt.whorlviewlibrary.R.attr#whorlview_sweepAngle}
          attribute's value can be found in the {@link #whorlview_style} array.

          @attr name com.tt.whorlviewlibrary:whorlview_sweepAngle
        */
		public static final int whorlview_style_whorlview_sweepAngle = 3;
	}
}

/*
 * A list row view that shows one line of text and an action icon, and reports clicks to an
 * ItemClickListener as the row's position. The child views are looked up once in onFinishInflate,
 * so setContentText and the visibility helper work only after the layout has been inflated.
 * setListener stores the listener and position that onClick later uses.
 */
package com.ixvelor.android.globaleyes.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.R;

import unnamed.ItemClickListener;

public class CustomerItem extends RelativeLayout implements View.OnClickListener{
	
	private Context context;
	private TextView contentText;
	private CustomerItem clickView;
	private ImageView actionButton;
	private ItemClickListener listener;
	private int position;
	
	public CustomerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public CustomerItem(Context context) {
		super(context);
	}

	//////////////////////////////////////////////////////////////////////////
	//                     Fetch All Views
	//////////////////////////////////////////////////////////////////////////
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentText =  (TextView) findViewById(R.id.customer_content);
		// The layout must hold a CustomerItem with id customer_view, and clicks on that inner
		// view, not on the row as a whole, are the ones routed to onClick.
		clickView = (CustomerItem) findViewById(R.id.customer_view);
		actionButton = (ImageView) findViewById(R.id.custoemr_btn);
		clickView.setOnClickListener(this);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//                      Data initialization
	//////////////////////////////////////////////////////////////////////////
	public void setContentText(String content) {
		 contentText.setText(content);
	}
	
	private String readContentText() {
		CharSequence cs = contentText.getText();
		// A null text reads back as the empty string, so callers never receive null.
		return (cs != null) ? cs.toString() : "";
	}
	
	private void setButtonVisible(boolean visible) {
		actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setListener(ItemClickListener listener, int position) { 
		this.listener = listener;
		this.position = position;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	// Once clicked
	// ////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		// With no listener the click is dropped; the position sent is the one last given to
		// setListener, or 0 if it was never called.
		if(listener != null) listener.onItemClick(position);
	}
}

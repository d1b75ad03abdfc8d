/*
 * Runs one SOAP 1.1 call over HTTP with ksoap2 and turns its outcome into callbacks. Subclasses
 * supply the URL, credentials, method name, request body and result handling. execute builds the
 * envelope, can add an authentication header, sends it, logs and records traffic for a non-null
 * response, and then calls either onResult or onError with a numeric code. The listener must be
 * set with setCallback before execute, since execute first calls listener.onStart.
 */
package unnamed;

import android.text.TextUtils;

import com.ixvelor.android.globaleyes.MainFrontActivity;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapClient {

	/**
	 * Default HTTP timeout in milliseconds passed to HttpTransportSE.
	 */
	private static final int defaultTimeout = 20000;
	protected static final String namespace = "http://webservices.sttri.com";
	
	protected SoapCallback listener;
	protected String methodName;
	/**
	 * 每访问一次服务器后都必需重新设定,否则将使用 defaultTimeout
	 */
	private int timeout = defaultTimeout;

	protected SoapClient() {
		
	}

	private SoapClient(SoapCallback listener) {
		this.listener = listener;
	}

	public abstract String getServiceUrl();

	public abstract String getUserName();

	public abstract String getImsi();

	public abstract String getPassword();

	public abstract void onError(int code, String message, Throwable error);

	public abstract void onResponse(String response);

	public abstract void onResult(AttributeContainer result);

	public abstract SoapObject buildRequest();

	public abstract String getMethodName();

	private int getTimeout() {
		return this.timeout;
	}

	private void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public final void setCallback(SoapCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Builds one AuthenticationToken element with Username, then an IMSI child only when getImsi
	 * has text, then Password, in that order, and wraps it in a one-element array for
	 * envelope.headerOut.
	 */
	private Element[] buildAuthHeader() {
		Element elementUserNameToken = new Element();
		elementUserNameToken.setName("AuthenticationToken");
		Element elementUserName = new Element();
		elementUserName.setName("Username");
		elementUserName.addChild(Node.TEXT, getUserName());
		elementUserNameToken.addChild(Element.ELEMENT, elementUserName);
		if (AppUtils2.hasText(getImsi())) 
		{
			
			Element elementIMSI = new Element();
			elementIMSI.setName("IMSI");
			elementIMSI.addChild(Node.TEXT, getImsi());
			elementUserNameToken.addChild(Element.ELEMENT, elementIMSI);
		}
		Element elementPassword = new Element();
		elementPassword.setName("Password");
		elementPassword.addChild(Node.TEXT, getPassword());
		elementUserNameToken.addChild(Element.ELEMENT, elementPassword);
		Element[] authHeader = new Element[1];
		authHeader[0] = elementUserNameToken;
		return authHeader;
	}

	public final void execute(boolean mAuth) {
		HttpTransportSE androidHttpTransport;
		// Becomes true only once call returns, so a general exception is reported as code 5 after
		// the exchange and code 6 before it; exceptions thrown inside onResult also end as code 5.
		boolean requestSuccess = false;
		Object responseObject;
		try {
			listener.onStart();
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			// Selects ksoap2's .NET-style serialization.
			envelope.dotNet = true;

			if (mAuth) {
				Element authHeader[] = buildAuthHeader();
				envelope.headerOut = authHeader;
			}

			envelope.setOutputSoapObject(this.buildRequest());
			
			androidHttpTransport = new HttpTransportSE(getServiceUrl(), timeout);
			androidHttpTransport.debug = true;
			// Passes no SOAP action, so the call is told apart by its request body.
			androidHttpTransport.call(null, envelope);
			requestSuccess = true;

			responseObject = envelope.getResponse();			

			if (responseObject != null) 
			{
				onResponse(responseObject.toString());
				// Traffic is recorded only when a network type is known; this step needs
				// MainFrontActivity.instance to be set, and an exception here is reported as code
				// 5.
				AppPrefs.getInstance();
				if(AppPrefs.getNetworkType(MainFrontActivity.instance.getApplicationContext()) != null)
				{
					AppUtils.appContext = MainFrontActivity.instance.getApplicationContext();		
		        	AppUtils.recordTraffic(responseObject.toString().length(), AppPrefs.getNetworkType(MainFrontActivity.instance.getApplicationContext()));
				}
			}
			
			// A null or non-structured response, such as a bare primitive, ends as error 1 even
			// though the call returned.
			if (responseObject instanceof AttributeContainer) {
				onResult((AttributeContainer) responseObject);
			} else {
				onError(1, "服务器链接失败", null);
			}
		} catch (SoapFault e) {
			// Code 2 carries the server's fault string; codes 3 and 4 cover transport and XML
			// parse failures.
			onError(2, e.faultstring, e);
		} catch (IOException e) {
			onError(3, "服务器链接失败", e);
		} catch (XmlPullParserException e) {
			onError(4, "服务器链接失败", e);
		} catch (Exception e) {
			if (requestSuccess) {
				onError(5, "服务器链接失败", e);
			} else {
				onError(6, "服务器链接失败", e);
			}
		} finally {
			timeout = defaultTimeout;
		}
	}

	/**
	 * True only for exactly "1"; null, empty, "true" or " 1" all give false, and the empty check
	 * keeps equals from meeting null.
	 */
	protected static boolean isTrue(String propertyValue) {
		return !TextUtils.isEmpty(propertyValue) && propertyValue.equals("1");
	}
}

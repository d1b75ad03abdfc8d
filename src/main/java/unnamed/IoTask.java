/*
 * Base task carrying a uri, connect options, an optional source resource and a payload. Resource
 * constructors copy res.url unchanged with task type 0, while uri constructors normalize the
 * address. dispose disposes config when it reports disposable, clears every field and then calls
 * the superclass dispose.
 */
package unnamed;

public abstract class IoTask extends BaseTask3{
	
	public IoResource source;
	public String uri;
	public ConnectOptions config;
	public Object payload;
	
	protected static final int FLAG_MASK = 0xFFFFF000;
	
	private final void copyFrom(IoTask t){
		// Only uri and config are copied; source and payload keep their current values.
		super.copyFrom(t);
		uri = t.uri;
		config = t.config;
	}
	
	private IoTask(int taskType, ConnectOptions option){
		this(taskType, null, option);
	}
	public IoTask(IoResource res){
		this(res, null);
	}
	public IoTask(IoResource res, ConnectOptions option){
		super(0);
		source = res;
		config = option;
		// A null res throws NullPointerException here.
		uri = res.url;
	}
	public IoTask(String uri, ConnectOptions option){
		this(0, uri, option);
	}
	public IoTask(int taskType, String uri, ConnectOptions option){
		super(taskType);
		if(uri != null) this.uri = normalizeUrl(uri);
		config = option;
	}
	
	// 按 scheme://host:port/path/file?query 重新拼接地址
	private static String normalizeUrl(String url){
		String[] value = AddressSplitter.split(url);
		StringBuffer sb = new StringBuffer();
		if(!value[0].equals("")) sb.append(value[0]).append("://");
		if(!value[1].equals("")) sb.append(value[1]);
		if(!value[2].equals("")) sb.append(':').append(value[2]);
		if(!value[3].equals("")) { sb.append(value[3]); if(!value[3].equals("/")) sb.append('/');}
		if(!value[4].equals("")) sb.append(value[4]);
		if(!value[5].equals("")) sb.append('?').append(value[5]);
		return sb.toString();
	}
	private void setUrl(String url){
		reset();
		if(url != null) uri = normalizeUrl(url);
	}

	@Override
	public void dispose(){
		if(config != null && config.isDisposable()) 
			config.dispose();
		config = null;
		source = null;
		payload = null;
		uri = null;
		super.dispose();
	}
	
}

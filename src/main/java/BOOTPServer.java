import java.util.LinkedHashMap;

class BOOTPServer {
	int start, end, index;
	LinkedHashMap<String, String> maptable;
	
	public BOOTPServer(){
		start = 50; end = 255;
		index = 0;
		maptable = new LinkedHashMap<String, String>();
	}
	
	public String assignIP(String hwaddress){
		//Assign IP address from pool to hardware address
		if(start+index < end)
			if(!maptable.containsKey(hwaddress))
				maptable.put(hwaddress, "10.1.10."+(start+(index++)));
		// Gives null for a new hardware address once the pool is used up.
		return maptable.get(hwaddress);
	}
}

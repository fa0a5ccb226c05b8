package e_mart.enseval.e_martenseval_prod_v2.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RowParser {

	/**
	 * Fungsi untuk membantu parsing raw data sebuah query menjadi kumpulan Map<String,String> berdasar key
	 * Sebuah query terdiri dari banyak kolom data dan terdiri dari banyak baris yang terpisah.
	 * Kolom dan baris dapat terpisah dengan string yang berbeda; pemisah terakhir menandai akhir baris.
	 * 
	 * @param data Raw data hasil query
	 * @param separators Kumpulan string pemisah kolom
	 * @param keys Nama key untuk tiap kolom data
	 * 
	 * @return Kumpulan Map<String,String> key-value untuk sebuah hasil query
	 */
	public static List<Map<String, String>> parseRows (String data, String[] separators, String[] keys) {
		List<Map<String, String>> results = new ArrayList<Map<String, String>>();
		
		// The last separator ends a row; an input without it yields an empty list and any trailing
		// text after the last one is dropped.
		String limiter = separators[ separators.length - 1 ];
		
		while (data.indexOf(limiter) >= 0) {
			// The row keeps its terminator so the final separator can match it inside the column
			// loop.
			String row = data.substring(0, data.indexOf(limiter) + limiter.length());
			data = data.substring(data.indexOf(limiter) + limiter.length());
			
			Map<String, String> dataMap = new HashMap<String, String>();
			for (int i = 0; i < separators.length; i++) {
				Integer length = separators[i].length();
				String value = "";
				
				// A separator missing from the row gives an empty value for that key; keys must be
				// at least as long as separators.
				if (row.indexOf(separators[i]) >= 0) {
					value = row.substring(0, row.indexOf(separators[i]));
					row = row.substring(row.indexOf(separators[i]) + length);
				}
				
				dataMap.put(keys[i], value);
			}
			
			results.add(dataMap);
		}
		
		return results;
	}

}

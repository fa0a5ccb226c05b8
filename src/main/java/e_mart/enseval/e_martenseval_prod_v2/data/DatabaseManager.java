/*
 * Wraps one SQLite connection from DatabaseHelper, opened at construction, with generic insert,
 * update, delete and raw query helpers plus typed readers for cart partners, products, flash-sale
 * products and categories. The product and category readers share one pattern: a Param containing
 * "-" drops the filter, otherwise Param fills a LIKE clause, and each cursor row is copied into a
 * model object. The generic helpers use the database field, so close must come last; the typed
 * readers instead ask the helper for a writable database on each call.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import e_mart.enseval.e_martenseval_prod_v2.model.Category2;
import e_mart.enseval.e_martenseval_prod_v2.model.LabelHolder;
import e_mart.enseval.e_martenseval_prod_v2.model.ProductImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseManager {

	private DatabaseHelper helper;
	private SQLiteDatabase database;
	
	/**
	 * Opening here means delete, update and insertAll can use database straight away.
	 */
	public DatabaseManager(Context context) {
		helper = new DatabaseHelper (context);
		openDatabase();
	}

	/**
	 * Closes the connection and then the helper; after this insert reopens by itself, while the
	 * other generic helpers need openDatabase first.
	 */
	public void close () {
		database.close();
		helper.close();
	}
	
	/**
	 * Returns the number of rows removed; where uses ? placeholders filled from param.
	 */
	public int delete (String tableName, String where, String[] param) {
		return database.delete(tableName, where, param);
	}
	
	public Cursor rawQuery2 (String query, String... args) {
		return database.rawQuery(query, args);
	}

	/**
	 * Lists each partner that still has a cart row in status N for the current order owner, one
	 * LabelHolder per partner; an empty cart gives an empty list.
	 */
	public List<LabelHolder> getPartners(Context contex){
		String Query = "Select distinct (CartPartner) From tOrderCart " +
					   "Where StatusOrder = 'N' " +
					   "and CartOrderOwner = ? "+
					   "Group BY CartPartner";
		String[] args = new String[] { String.valueOf(AppUtils.getOrderOwner(contex)) };

		List<LabelHolder> labelHolderList = new ArrayList<>();
		SQLiteDatabase sqlDB = helper.getWritableDatabase();
        Cursor cursor = sqlDB.rawQuery(Query, args);
		if(cursor.moveToFirst()){
			do{
				LabelHolder labelHolder = new LabelHolder();
				labelHolder.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("CartPartner")));
				labelHolderList.add(labelHolder);
			}while (cursor.moveToNext());
		}

		return labelHolderList;
	}


	
	public List<ProductImage> getProducts(String Param){

        String Query = "";
        String[] args = null;
        // Any dash in Param, for example "-", selects every product row; otherwise Param is
        // matched anywhere in sub_kategori, so "AB" also matches "XABY".
        if (Param.contains("-")){
            // Both branches keep only rows with item_id A and a pricelist that is present,
            // non-empty and not "0".
            Query = "select * from tShipAllProduct where item_id='A' " +
                    " and pricelist is not null " +
                    " and pricelist <> '' " +
                    " and pricelist <> '0' " +
                    " ";
        }else{
            Query = "select * from tShipAllProduct where item_id='A' " +
                    "and sub_kategori like ? " +
                    " and pricelist is not null " +
                    " and pricelist <> '' " +
                    " and pricelist <> '0' " +
                    " ";
            args = new String[] { "%" + Param + "%" };
        }

		List<ProductImage> productImageList = new ArrayList<>();
		SQLiteDatabase sqlDB = helper.getWritableDatabase();
        Cursor cursor = sqlDB.rawQuery(Query, args);
		if(cursor.moveToFirst()){
			do{

				ProductImage productImage = new ProductImage();
				// The product name travels in categoryCode and the UOM description in productName;
				// readers of ProductImage use the same mapping.
				productImage.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("kode")));
				productImage.setCategoryCode(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				productImage.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("uom_desc")));
				productImage.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("imgprod")));
				productImage.setPartner(cursor.getString(cursor.getColumnIndexOrThrow("partner")));
                productImage.setSubCategory(cursor.getString(cursor.getColumnIndexOrThrow("sub_kategori")));
				productImage.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("Status")));
				productImage.setPriceList(cursor.getString(cursor.getColumnIndexOrThrow("pricelist")));
				productImage.setMaxOrder(cursor.getString(cursor.getColumnIndexOrThrow("maxorder")));
				productImage.setMinOrder(cursor.getString(cursor.getColumnIndexOrThrow("minorder")));
				productImage.setUomNote(cursor.getString(cursor.getColumnIndexOrThrow("uom_ket")));

				productImageList.add(productImage);

			}while (cursor.moveToNext());
		}

		return productImageList;
	}
    public List<Category2> getCategories(String Param){

        String Query = "";
        String[] args = null;
        // Unlike getProducts the filter is a prefix match: Param "PP01" matches kode_kat "PP012"
        // but not "XPP01".
        if (Param.contains("-")){
            Query = "select * from tKategori";
        }else{
            Query = "select * from tKategori where kode_kat like ?";
            args = new String[] { Param + "%" };
        }

		List<Category2> categoryList = new ArrayList<>();
		SQLiteDatabase sqlDB = helper.getWritableDatabase();
        Cursor cursor = sqlDB.rawQuery(Query, args);
		if(cursor.moveToFirst()){
			do{

				Category2 Category3 = new Category2();
				Category3.setCode(cursor.getString(cursor.getColumnIndexOrThrow("kode_kat")));
				Category3.setName(cursor.getString(cursor.getColumnIndexOrThrow("subnama_kat")));

                categoryList.add(Category3);

			}while (cursor.moveToNext());
		}

		return categoryList;
	}
	/**
	 * Same query as getCategories but with a leading pseudo-entry coded PP000 and named "-"; only
	 * the filtered branch sorts by kode_kat.
	 */
	public List<Category2> getCategoriesWithAll(String Param){

		String Query = "";
		String[] args = null;
		if (Param.contains("-")){
			Query = "select * from tKategori";
		}else{
			Query = "select * from tKategori where kode_kat like ? order by kode_kat Asc";
			args = new String[] { Param + "%" };
		}

		List<Category2> categoryList = new ArrayList<>();
		SQLiteDatabase sqlDB = helper.getWritableDatabase();
		Cursor cursor = sqlDB.rawQuery(Query, args);
		// Added before reading the cursor so it always sits at index 0, even when no category
		// matches.
		Category2 categoryAll = new Category2();
		categoryAll.setCode("PP000");
		categoryAll.setName("-");
		categoryList.add(categoryAll);
		if(cursor.moveToFirst()){
			do{

				Category2 Category3 = new Category2();
				Category3.setCode(cursor.getString(cursor.getColumnIndexOrThrow("kode_kat")));
				Category3.setName(cursor.getString(cursor.getColumnIndexOrThrow("subnama_kat")));

				categoryList.add(Category3);

			}while (cursor.moveToNext());
		}

		return categoryList;
	}

	/**
	 * Runs any query and returns one map per row, column name to string value; an empty result
	 * returns an empty list and the cursor is closed either way.
	 */
	public List<Map<String, String>> queryToMaps (String query, String... args) {
		List<Map<String, String>> results = new ArrayList<Map<String, String>>();
		
		Cursor cursor = rawQuery2(query, args);
		int numCols = cursor.getColumnCount();
		String[] colname = new String[numCols];
		
		if (cursor.getCount() > 0) {
			// Column names are read once; if two columns share a name, the later value overwrites
			// the earlier one in each row's map.
			for (int i=0;i<numCols;i++){
				colname[i] = cursor.getColumnName(i);
			}
			cursor.moveToFirst();
			
			while (cursor.isAfterLast() == false) {
				Map<String, String> dataMap = new HashMap<String, String>();
				
				for (int i=0;i<numCols;i++){
					// getString converts each column to text, so numbers come back as strings and
					// NULL as null.
					dataMap.put(colname[i], cursor.getString(i));
				}
				
				results.add(dataMap);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return results;
	}


	/**
	 * Picks up to six random rows from the flash-sale table with the same Param rule, price filter
	 * and field mapping as getProducts; LIMIT 0,6 means offset 0, count 6, and each call can
	 * return a different set.
	 */
	public List<ProductImage> getFlashSaleProducts(String Param){

        String Query = "";
        String[] args = null;
        if (Param.contains("-")){
            Query = "select * from tShipAllProductFlashSale where item_id='A' " +
                    " and pricelist is not null " +
                    " and pricelist <> '' " +
                    " and pricelist <> '0' " +
                    "  Order By RANDOM() LIMIT 0,6 "
            ;
        }else{
            Query = "select * from tShipAllProductFlashSale where item_id='A' " +
                    "and sub_kategori like ? " +
                    " and pricelist is not null " +
                    " and pricelist <> '' " +
                    " and pricelist <> '0' " +
                    "  Order By RANDOM() LIMIT 0,6 "
            ;
            args = new String[] { "%" + Param + "%" };
        }

		List<ProductImage> productImageList = new ArrayList<>();
		SQLiteDatabase sqlDB = helper.getWritableDatabase();
        Cursor cursor = sqlDB.rawQuery(Query, args);
		if(cursor.moveToFirst()){
			do{

				ProductImage productImage = new ProductImage();
				productImage.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("kode")));
				productImage.setCategoryCode(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				productImage.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("uom_desc")));
				productImage.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("imgprod")));
				productImage.setPartner(cursor.getString(cursor.getColumnIndexOrThrow("partner")));
                productImage.setSubCategory(cursor.getString(cursor.getColumnIndexOrThrow("sub_kategori")));
				productImage.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("Status")));
				productImage.setPriceList(cursor.getString(cursor.getColumnIndexOrThrow("pricelist")));
				productImage.setMaxOrder(cursor.getString(cursor.getColumnIndexOrThrow("maxorder")));
				productImage.setMinOrder(cursor.getString(cursor.getColumnIndexOrThrow("minorder")));
				productImage.setUomNote(cursor.getString(cursor.getColumnIndexOrThrow("uom_ket")));

				productImageList.add(productImage);

			}while (cursor.moveToNext());
		}

		return productImageList;
	}

	
	/**
	 * Reopens the connection if close was called, then inserts; SQLite returns the new row id or
	 * -1 on failure, so true means a row was added.
	 */
	public boolean insert(String tableName, ContentValues values) {
		if (!database.isOpen())
			database = helper.getWritableDatabase(); // buka koneksi jika belum dibuka
		return database.insert(tableName, null, values) > 0;
	}
	
	/**
	 * Inserts each map as one row, taking only the listed columnNames; a column missing from a map
	 * is stored as null. Returns how many inserts succeeded, so a result below datas.size() means
	 * some rows failed.
	 */
	public int insertAll(String tableName, List<Map<String, String>> datas, String[] columnNames) {
		new LinkedHashMap<String, String>();
		int count = 0;
		
		for (int i=0; i<datas.size(); i++) {
			Map<String, String> data = datas.get(i);
			
			ContentValues values = new ContentValues();
			for (int j=0; j<columnNames.length; j++)
				values.put(columnNames[j], data.get(columnNames[j]));
			
			if (database.insert(tableName, null, values) > 0) count ++;
		}
		
		return count;
	}
	
	/**
	 * Can be called again after close to get a fresh writable connection for the generic helpers.
	 */
	public void openDatabase() {
		database = helper.getWritableDatabase();
	}

	/**
	 * Returns the number of rows changed.
	 */
	public int update(String tableName, ContentValues values, String where, String[] param) {
		return database.update(tableName, values, where, param);
	}
	
}

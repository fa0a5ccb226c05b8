/*
 * Defines the app's local SQLite schema. Each public TABLE_ constant names a table, and its paired
 * string array supplies column names. onCreate joins these into create table statements, putting
 * an integer primary key id first and adding extra literal columns to several tables.
 * SQLiteOpenHelper calls onCreate once, when the database file does not exist yet. It calls
 * onUpgrade when the stored version is lower than DATABASE_VERSION, and onUpgrade drops every
 * table that onCreate makes and then rebuilds them, so an upgrade discards all stored rows. Some
 * tables, such as tLogin, tOutbox and tHistori, are named only by literals in onCreate and
 * onUpgrade, so both places must change together.
 */
package e_mart.enseval.e_martenseval_prod_v2.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * As a SQLiteOpenHelper, the class opens the file only on the first getReadableDatabase or
 * getWritableDatabase call. At that point it compares the stored version with DATABASE_VERSION to
 * choose between onCreate, onUpgrade or neither.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

    /**
     * File name under the app's private database directory. Changing it makes the helper create a
     * new, empty database beside the old file rather than carry the old data over.
     */
    public final static String DATABASE_NAME = "dbEMart";
    /**
     * Version stored inside the database file. Raising it, for example from 140 to 141, makes the
     * next open run onUpgrade, which wipes and recreates every table. Lowering it below the stored
     * value makes SQLiteOpenHelper's default onDowngrade throw, because this class does not
     * override onDowngrade.
     */
    public final static int DATABASE_VERSION = 140;

    public final static String TABLE_Server = "tServer";
    /**
     * onCreate turns entries 0 to 2 into text columns in this order, after id.
     */
    public final static String[] SERVER_COLUMNS = {"name1", "name2", "url"};

    public final static String TABLE_Whatsapp = "cTblwhatsapp";
    /**
     * Three names, each created as a text column in array order after id.
     */
    public final static String[] WHATSAPP_COLUMNS = {"fwhatsapp1", "fwhatsapp2", "fwhatsapp3"};

    public final static String TABLE_RECORD_STATUS_ORDER = "tOrderStatus";
    /**
     * onCreate does not follow array order for this table. With select *, id is position 0,
     * entries 0, 1, 3 and 4 land at positions 1 to 4, and entry 2 lands at position 5. Entries 5
     * to 11 follow at positions 6 to 12. Read columns by name to avoid depending on position.
     */
    public static final String[] ORDER_STATUS_COLUMNS = {"order_number", "order_date", "customer_po_number_ref",
            "Perkiraan_Barang_Sampai", "customer_po_number",
            "cust_account_name", "salesperson", "nomor_faktur", "nomor_surat_jalan",
            "nama_pengemudi", "kendaraan_berangkat", "barang_diterima_konsumen"};

    public final static String TABLE_RECORD_STATUS_ORDER_DETAIL = "tOrderStatusDetail";
    /**
     * All twelve names become text columns in array order, so with select * entry n sits at cursor
     * position n + 1.
     */
    public static final String[] ORDER_STATUS_DETAIL_COLUMNS = {"ORG_ID", "HEADER_ID", "SO_NUMBER",
            "SO_DATE", "NO_PO_CUST",
            "KODE_ITEM", "NAMA_ITEM", "SATUAN", "QTY_PESAN",
            "QTY_DIPROSES","QTY_DIKIRIM","QTY_FAKTUR"};

    public final static String TABLE_RECORD_PROFILE = "tProfil";
    /**
     * Seventeen names, each a text column in array order. The create statement indexes this array
     * entry by entry, so adding a name here also needs a matching line in onCreate.
     */
    public static final String[] PROFILE_COLUMNS = {"username", "firstname", "lastname", "tgllahir",
            "jeniskelamin", "useremail",
            "userhp", "custno", "shipto", "billto", "epm_branch", "namacab","NPWP","KTP",
            "pembelian", "pembayaran", "penjualan"};

    public final static String TABLE_RECORD_DISCOUNT = "tDiscount";
    /**
     * Three text columns.
     */
    public static final String[] DISCOUNT_COLUMNS = {"kodeprod", "prodname", "discount"};

    public final static String TABLE_TOTAL_PIUTANG = "tTotalPiutang";
    /**
     * Five text columns in array order; startdate and enddate are stored as text like every other
     * column here.
     */
    public static final String[] TOTAL_PIUTANG_COLUMNS = {"kodeprod", "prodname", "startdate", "enddate", "discount"};

    public final static String TABLE_LAST_PO = "tLastPO";
    /**
     * onCreate builds both tLastPO and tLastPO3M from this array, in the order 0, 1, 2, 3, 7, 4,
     * 5, 6, 8, and appends a text qty column. Entries 0, 3, 7, 5, 6 and 8 get integer type, so
     * SQLite's integer affinity stores a numeric string such as "012" as the integer 12.
     */
    public static final String[] LAST_PO_COLUMNS = {"kodeprod", "sup_name", "prodname", "avg3_qrt", "UOM", "MAX_ORDER_QTY", "ITEM_ID", "hna", "DISKON"};

    public final static String TABLE_PROFILE_CUSTOMER = "tProfilCustomer";
    /**
     * Six text columns in array order.
     */
    public static final String[] PROFILE_CUSTOMER_COLUMNS = {"Batas", "credit_remain", "current_credit", "Giro", "sika", "sipa"};

    public final static String TABLE_LAST_PO_3M = "tLastPO3M";
    /**
     * Holds the same names as LAST_PO_COLUMNS, but onCreate builds tLastPO3M from LAST_PO_COLUMNS.
     * Editing only this array therefore does not change that table.
     */
    public static final String[] LAST_PO_3M_COLUMNS = {"kodeprod", "sup_name", "prodname", "avg3_qrt", "UOM", "MAX_ORDER_QTY", "ITEM_ID", "hna", "DISKON"};

    public final static String TABLE_SHIP_ALL_PRODUCT = "tShipAllProduct";
    /**
     * Twenty-three names. Both product tables put orgid (entry 7) first, then entries 0 to 6,
     * literal Diskon and qty, entries 8 to 18, a literal number_flag, and entries 19 to 22. Array
     * index and column position therefore differ.
     */
    public static final String[] SHIP_ALL_PRODUCT_COLUMNS = {"item_id", "kode", "name", "UOM", "Status", "stock", "hna","orgid", "imgprod", "kategori", "sipa", "sika", "status_izin", "npwp", "ktp", "uom_desc", "principal", "sub_kategori", "partner", "pricelist", "maxorder", "minorder", "uom_ket"};

    public final static String TABLE_BILLTO_SHIPTO = "tBilltoShipto";
    /**
     * tBilltoShipto holds these two names plus literal shipto, billto and status columns. username
     * and billto are declared integer; the others are text.
     */
    public static final String[] BILLTO_SHIPTO_COLUMNS = {"username", "custno"};

    public final static String TABLE_POnumber = "tPONumber";
    /**
     * Three text columns in array order.
     */
    public static final String[] PO_NUMBER_COLUMNS = {"CUST_PONUMBER", "ORIG_SYS_DOCUMENT_REF", "OVERDUE"};

    /**
     * Created with DAFTAR_TAGIHAN_COLUMNS plus a literal status column, which the ten-column
     * PIUTANG_* tables do not have.
     */
    public final static String TABLE_ONGOING_TRANSACTION = "tDaftarTagihan";

    /**
     * Same ten names as each PIUTANG_* array below, so the same row layout can be read from any of
     * these tables.
     */
    public final static String[] DAFTAR_TAGIHAN_COLUMNS = {"TRX_NUMBER", "EF_NO_FAKTUR", "FR_TRX_DATE","FR_DUE_DATE", "aging","overdue","total","sisa","salesman","direktorat"};

    public final static String TABLE_RECORD_PIUTANG_1FROM30DAY = "tPiutang1from30day";
    /**
     * Ten text columns in array order. Because total and sisa are stored as text, ORDER BY
     * compares them character by character and puts "100" before "20" unless the query casts them.
     */
    public final static String[] PIUTANG_1FROM30DAY_COLUMNS = {"TRX_NUMBER", "EF_NO_FAKTUR", "FR_TRX_DATE","FR_DUE_DATE", "aging","overdue","total","sisa","salesman","direktorat"};

    public final static String TABLE_RECORD_PIUTANG_7DAY = "tPiutang7day";
    /**
     * Same ten-column text layout as PIUTANG_1FROM30DAY_COLUMNS.
     */
    public final static String[] PIUTANG_7DAY_COLUMNS = {"TRX_NUMBER", "EF_NO_FAKTUR", "FR_TRX_DATE","FR_DUE_DATE", "aging","overdue","total","sisa","salesman","direktorat"};

    public final static String TABLE_RECORD_PIUTANG_BEFORE_DUE = "tPiutangBeforDueday";
    /**
     * Same ten-column text layout; the table name constant is tPiutangBeforDueday.
     */
    public final static String[] PIUTANG_BEFORE_DUE_COLUMNS = {"TRX_NUMBER", "EF_NO_FAKTUR", "FR_TRX_DATE","FR_DUE_DATE", "aging","overdue","total","sisa","salesman","direktorat"};

    public final static String TABLE_RECORD_PIUTANG_TODAY = "tPiutangToday";
    /**
     * Same ten-column text layout as the other PIUTANG_* arrays.
     */
    public final static String[] PIUTANG_TODAY_COLUMNS = {"TRX_NUMBER", "EF_NO_FAKTUR", "FR_TRX_DATE","FR_DUE_DATE", "aging","overdue","total","sisa","salesman","direktorat"};

    public final static String TABLE_SHIPTO = "tShipto";
    /**
     * Thirteen names. shipto_id and cust_id are integer columns and the rest are text; onCreate
     * also appends a text status_pilih column.
     */
    public static final String[] SHIPTO_COLUMNS = { "shipto_id", "cust_id", "cust_name", "address", "province", "city", "zip_code", "status", "kode_salur", "phone", "shipto_status", "org_id","p_type"};

    public final static String TABLE_RECORD_REGVERIFIKASI = "tRegVerifikasi";
    /**
     * Four text columns in array order.
     */
    public static final String[] REG_VERIFIKASI_COLUMNS = {"VerifikasiUsername", "VerifikasiUserEmail", "VerifikasiUserHP", "VerifikasiCustNumber"};

    public final static String TABLE_RECORD_LINE_SO = "tLineSO";
    /**
     * Twenty-three names, all created as text. onCreate takes entries 0 to 16 from the array but
     * writes SPRN through EEPM as literals, so renaming one of those last six entries here leaves
     * the column name unchanged.
     */
    public static final String[] LINE_SO_COLUMNS = {"LineSOLINE_ID ", "LineSOORDER_NUMBER","LineSOLINE_NUMBER","LineSOUSER_ITEM_DESC","LineSOORDER_ITEM","LineSOORDER_QTY_UOM",
            "LineSODESC","LineSOORDER_QTY","LineSOCANCELLED_QTY","LineSOUNIT_LIST_PRICE","LineSOUNIT_SELLING_PRICE",
            "LineSODISC","LineSOEXTENDED_PRICE","LineSOGROSS",
            "LineSOSHIPPED_QTY","LineSOFLOW_STATUS_CODE","LineSOKODE_SALUR","SPRN","SEPM","DPRN","DEPM","EPRN","EEPM"};

    public final static String TABLE_RECORD_PIUTANG_30DAY = "tPiutang30day";
    /**
     * Same ten-column text layout as the other PIUTANG_* arrays.
     */
    public final static String[] PIUTANG_30DAY_COLUMNS = {"TRX_NUMBER", "EF_NO_FAKTUR", "FR_TRX_DATE","FR_DUE_DATE", "aging","overdue","total","sisa","salesman","direktorat"};

    public final static String TABLE_KATEGORI = "tKategori";
    /**
     * Four text columns in array order.
     */
    public final static String[] KATEGORI_COLUMNS = {"kode_kat", "nama_kat", "subnama_kat","kode_master"};

    public final static String TABLE_PARTNER = "tPartner";
    /**
     * Four text columns in array order.
     */
    public final static String[] PARTNER_COLUMNS = {"partner", "kode_partner", "url","url_web"};

    public final static String TABLE_Flash_Sale = "tFlashSale";
    /**
     * Three text columns in array order.
     */
    public final static String[] FLASH_SALE_COLUMNS = {"FlashSalePeriod", "FlashSaleKet","FlashSaleJam"};

    public DatabaseHelper(Context context) {
        // A null cursor factory makes the database use its default cursors. The name and version
        // passed here decide which callback runs on first open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, inside a transaction that SQLiteOpenHelper opens, so if any statement throws, no
     * tables are kept and the version is not recorded. Every table except tEmosPhoto keys on id
     * integer primary key, which SQLite makes an alias for rowid, so an insert that leaves id out
     * receives the next free number.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Named only by this literal here and in onUpgrade, with three text columns.
        db.execSQL("create table cTblMasterKategori(id integer primary key, " +
                "Kat_kodeprod text, " +
                "kat_uom text, " +
                "kat_kategori text )");

        // Four text columns from PARTNER_COLUMNS in array order.
        db.execSQL("create table "+ TABLE_PARTNER +"(id integer primary key, " +
                PARTNER_COLUMNS[0] +" text, "+
                PARTNER_COLUMNS[1] +" text, "+
                PARTNER_COLUMNS[2] +" text, "+
                PARTNER_COLUMNS[3] +" text )");

        // Four text columns from KATEGORI_COLUMNS in array order.
        db.execSQL("create table "+ TABLE_KATEGORI +"(id integer primary key, " +
                KATEGORI_COLUMNS[0] +" text, "+
                KATEGORI_COLUMNS[1] +" text, "+
                KATEGORI_COLUMNS[2] +" text, "+
                KATEGORI_COLUMNS[3] +" text )");

        // Eight literal text columns; the table name appears only here and in onUpgrade.
        db.execSQL("create table tDaftarRMA(id integer primary key, " +
                "kd_prod text, " +
                "name_prod text, " +
                "uom text, " +
                "qty text, " +
                "reason text, " +
                "invoice text, " +
                "Status text, " +
                "RMAUpdate text )");

        // Entries 0 to 9 become text columns, then status. Entry 9 ends with "text," and the next
        // piece starts with a space, so the SQL still reads as separate tokens.
        db.execSQL("create table "+ TABLE_ONGOING_TRANSACTION +"(id integer primary key, " +
                DAFTAR_TAGIHAN_COLUMNS[0] +" text, "+
                DAFTAR_TAGIHAN_COLUMNS[1] +" text, "+
                DAFTAR_TAGIHAN_COLUMNS[2] +" text, "+
                DAFTAR_TAGIHAN_COLUMNS[3] +" text, "+
                DAFTAR_TAGIHAN_COLUMNS[4] + " text, " +
                DAFTAR_TAGIHAN_COLUMNS[5] + " text, " +
                DAFTAR_TAGIHAN_COLUMNS[6] + " text, " +
                DAFTAR_TAGIHAN_COLUMNS[7] + " text, " +
                DAFTAR_TAGIHAN_COLUMNS[8] + " text, " +
                DAFTAR_TAGIHAN_COLUMNS[9] + " text," +
                " status text )");

        // From entry 10 on, the pieces end with "text," and no trailing space. SQL needs no space
        // after a comma, so the statement still parses.
        db.execSQL("create table "+ TABLE_RECORD_LINE_SO +"(id integer primary key, " +
                LINE_SO_COLUMNS[0] +" text, "+
                LINE_SO_COLUMNS[1] +" text, "+
                LINE_SO_COLUMNS[2] +" text, "+
                LINE_SO_COLUMNS[3] +" text, "+
                LINE_SO_COLUMNS[4] + " text, " +
                LINE_SO_COLUMNS[5] + " text, " +
                LINE_SO_COLUMNS[6] + " text, " +
                LINE_SO_COLUMNS[7] + " text, " +
                LINE_SO_COLUMNS[8] + " text, " +
                LINE_SO_COLUMNS[9] + " text, " +
                LINE_SO_COLUMNS[10] + " text," +
                LINE_SO_COLUMNS[11] + " text," +
                LINE_SO_COLUMNS[12] + " text," +
                LINE_SO_COLUMNS[13] + " text," +
                LINE_SO_COLUMNS[14] + " text," +
                LINE_SO_COLUMNS[15] + " text," +
                LINE_SO_COLUMNS[16] + " text," +
                "SPRN text," +
                "SEPM text," +
                "DPRN text," +
                "DEPM text," +
                "EPRN text," +
                "EEPM text )");

        // Calling toString on a String returns the same text, so this creates tOrderStatusDetail
        // with twelve text columns in array order.
        db.execSQL("create table "+ TABLE_RECORD_STATUS_ORDER_DETAIL.toString() +"(id integer primary key, "+
                ORDER_STATUS_DETAIL_COLUMNS[0] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[1] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[2] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[3] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[4] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[5] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[6] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[7] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[8] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[9] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[10] +" text, "+
                ORDER_STATUS_DETAIL_COLUMNS[11] +" text )");

        // Twenty-four literal text columns, all of them named only here.
        db.execSQL("create table tHeaderSO(id integer primary key, " +
                "ORG_ID text, " +
                "ORDER_NUMBER text, " +
                "PAYMENT_TERMS text, " +
                "PRICE_LIST_KODE_SALUR text, " +
                "SHIP_TO text, " +
                "BILL_TO text, " +
                "SALESREP_NUMBER text, " +
                "SALESREP_NAME text, " +
                "TIPE_KIRIMAN text, " +
                "CUST_PO_NUMBER text, " +
                "TRANSACTIONAL_CURR_CODE text, " +
                "SHIPTO_ADDRESS text, " +
                "ORDERED_DATE text, " +
                "BATAS_KREDIT text, " +
                "JATUH_TEMPO text, " +
                "TAX_REFERENCE text, " +
                "CALL text, " +
                "ASAL_ORDER text, " +
                "KETERANGAN text, " +
                "POT_TUNAI_PERSEN text, " +
                "MATERAI text, " +
                "RAYON text, " +
                "ETA text, " +
                "POT_TUNAI text )");

        // CartPrice, CartQuantity, CartSubTotal and Diskon have integer affinity, so SUM and
        // comparisons on them are numeric. totalDiskon through totalFinal are text.
        db.execSQL("create table tOrderCart(id integer primary key, " +
                "CartOrderOwner text, " +
                "CartProductCode text, " +
                "ProductName text, " +
                "ITEM_ID text, " +
                "StatusOrder text, " +
                "CartPrice integer, " +
                "CartQuantity integer, " +
                "CartSubTotal integer, " +
                "UOM text, " +
                "Diskon integer, " +
                "DiskonTunai text, " +
                "totalDiskon text, " +
                "totalDPP text, " +
                "totalPPN text, " +
                "totalFinal text, " +
                "CartUpdate text, " +
                "CartPartner text, " +
                "qty_max text, " +
                "qty_min text, " +
                "ket_uom text )");

        // Seven literal text columns after id, all declared on one line.
        db.execSQL("create table tLogin(id integer primary key, username text, password text, usertype text, useremail text, userhp text, userstatus text, epmbranch text )");

        // Five text columns from TOTAL_PIUTANG_COLUMNS in array order.
        db.execSQL("create table "+ TABLE_TOTAL_PIUTANG +"(id integer primary key, " +
                TOTAL_PIUTANG_COLUMNS[0] +" text, "+
                TOTAL_PIUTANG_COLUMNS[1] +" text, "+
                TOTAL_PIUTANG_COLUMNS[2] +" text, "+
                TOTAL_PIUTANG_COLUMNS[3] +" text, "+
                TOTAL_PIUTANG_COLUMNS[4] +" text )");

        // Column order is 0, 1, 3, 4, 2, then 5 to 11, as traced at ORDER_STATUS_COLUMNS.
        db.execSQL("create table "+ TABLE_RECORD_STATUS_ORDER.toString() +"(id integer primary key, "+
                ORDER_STATUS_COLUMNS[0] +" text, "+
                ORDER_STATUS_COLUMNS[1] +" text, "+
                ORDER_STATUS_COLUMNS[3] +" text, "+
                ORDER_STATUS_COLUMNS[4] +" text, "+
                ORDER_STATUS_COLUMNS[2] +" text, "+
                ORDER_STATUS_COLUMNS[5] +" text, "+
                ORDER_STATUS_COLUMNS[6] +" text, "+
                ORDER_STATUS_COLUMNS[7] +" text, "+
                ORDER_STATUS_COLUMNS[8] +" text, "+
                ORDER_STATUS_COLUMNS[9] +" text, "+
                ORDER_STATUS_COLUMNS[10] +" text, "+
                ORDER_STATUS_COLUMNS[11] +" text )");

        // Three text columns from WHATSAPP_COLUMNS.
        db.execSQL("create table "+ TABLE_Whatsapp +"(id integer primary key, " +
                WHATSAPP_COLUMNS[0] +" text, "+
                WHATSAPP_COLUMNS[1] +" text, "+
                WHATSAPP_COLUMNS[2] +" text )");

        // Six text columns. Batas, credit_remain and current_credit are stored as text, so
        // arithmetic on them relies on SQLite converting text to numbers.
        db.execSQL("create table "+ TABLE_PROFILE_CUSTOMER +"(id integer primary key, " +
                PROFILE_CUSTOMER_COLUMNS[0] +" text, "+
                PROFILE_CUSTOMER_COLUMNS[1] +" text, "+
                PROFILE_CUSTOMER_COLUMNS[2] +" text, "+
                PROFILE_CUSTOMER_COLUMNS[3] +" text, "+
                PROFILE_CUSTOMER_COLUMNS[4] + " text, " +
                PROFILE_CUSTOMER_COLUMNS[5] + " text )");

        // Three text columns from DISCOUNT_COLUMNS.
        db.execSQL("create table "+ TABLE_RECORD_DISCOUNT +"(id integer primary key, " +
                DISCOUNT_COLUMNS[0] +" text, "+
                DISCOUNT_COLUMNS[1] +" text, "+
                DISCOUNT_COLUMNS[2] +" text )");

        // Four text columns from REG_VERIFIKASI_COLUMNS.
        db.execSQL("create table "+ TABLE_RECORD_REGVERIFIKASI +"(id integer primary key, " +
                REG_VERIFIKASI_COLUMNS[0] +" text, "+
                REG_VERIFIKASI_COLUMNS[1] +" text, "+
                REG_VERIFIKASI_COLUMNS[2] +" text, "+
                REG_VERIFIKASI_COLUMNS[3] +" text )");

        // Three text columns from PO_NUMBER_COLUMNS.
        db.execSQL("create table "+ TABLE_POnumber +"(id integer primary key, " +
                PO_NUMBER_COLUMNS[0] +" text, "+
                PO_NUMBER_COLUMNS[1] +" text, "+
                PO_NUMBER_COLUMNS[2] +" text )");

        // Two literal text columns, named only here and in onUpgrade.
        db.execSQL("create table tBidangUsaha(id integer primary key, " +
                "GRUPLANG text, " +
                "NAMA_GRUPLANG text )");

        // Seventeen text columns, one per PROFILE_COLUMNS entry, in array order.
        db.execSQL("create table "+ TABLE_RECORD_PROFILE +"(id integer primary key, " +
                PROFILE_COLUMNS[0] +" text, "+
                PROFILE_COLUMNS[1] +" text, "+
                PROFILE_COLUMNS[2] +" text, "+
                PROFILE_COLUMNS[3] +" text, "+
                PROFILE_COLUMNS[4] +" text, "+
                PROFILE_COLUMNS[5] +" text, "+
                PROFILE_COLUMNS[6] +" text, "+
                PROFILE_COLUMNS[7] +" text, "+
                PROFILE_COLUMNS[8] +" text, "+
                PROFILE_COLUMNS[9] +" text, "+
                PROFILE_COLUMNS[10] +" text, "+
                PROFILE_COLUMNS[11] +" text, "+
                PROFILE_COLUMNS[12] +" text, "+
                PROFILE_COLUMNS[13] + " text, " +
                PROFILE_COLUMNS[14] + " text, " +
                PROFILE_COLUMNS[15] + " text, " +
                PROFILE_COLUMNS[16] + " text )");

        // Ten literal text columns; totalFinal and sub_total are text here.
        db.execSQL("create table tHistori(id integer primary key, " +
                "no_po text, " +
                "ORIG_SYS_DOCUMENT_REF text, " +
                "username text, " +
                "shipto text, " +
                "billto text, " +
                "StatusOrder text, " +
                "totalFinal text, " +
                "sub_total text, " +
                "tanggal text, " +
                "payment_method text )");

        // Stores CartPrice, CartQuantity, CartSubTotal and Diskon as text, whereas tOrderCart
        // declares the same names as integer. Values copied between the two tables change
        // affinity.
        db.execSQL("create table tHistoriDetail(id integer primary key, " +
                "CUST_PONUMBER text, "+
                "ORIG_SYS_DOCUMENT_REF text, "+
                "username text, " +
                "custno text, "+
                "shipto text, "+
                "billto text, "+
                "CartProductCode text, " +
                "ProductName text, " +
                "StatusOrder text, " +
                "CartPrice text, " +
                "CartQuantity text, " +
                "CartSubTotal text, " +
                "UOM text, " +
                "Diskon text, " +
                "totalDiskon text, "+
                "totalDPP text, "+
                "totalPPN text, "+
                "totalFinal text, "+
                "tanggal text, " +
                "partner text )");

        // A single text status column after id.
        db.execSQL("create table tParameterKodeSalur(id integer primary key, status text)");

        // Three text columns from SERVER_COLUMNS.
        db.execSQL("create table "+ TABLE_Server +"(id integer primary key, " +
                SERVER_COLUMNS[0] +" text, "+
                SERVER_COLUMNS[1] +" text, "+
                SERVER_COLUMNS[2] +" text )");

        // Two literal text columns, kodeprod and prodname.
        db.execSQL("create table tNameProduct(id integer primary key, kodeprod text, prodname text )");

        // Three literal text columns, named only here and in onUpgrade.
        db.execSQL("create table tWebservice(id integer primary key, " +
                "host text, " +
                "project text, " +
                "webservice text )");

        // Integer columns for entries 0, 3, 7, 5, 6 and 8 in this order, followed by a text qty
        // column, as traced at LAST_PO_COLUMNS.
        db.execSQL("create table "+ TABLE_LAST_PO +"(id integer primary key, " +
                LAST_PO_COLUMNS[0] +" integer, "+
                LAST_PO_COLUMNS[1] +" text, "+
                LAST_PO_COLUMNS[2] +" text, "+
                LAST_PO_COLUMNS[3] +" integer, "+
                LAST_PO_COLUMNS[7] +" integer, "+
                LAST_PO_COLUMNS[4] +" text, "+
                LAST_PO_COLUMNS[5] +" integer, "+
                LAST_PO_COLUMNS[6] +" integer, "+
                LAST_PO_COLUMNS[8] +" integer, "+
                "qty" + " text )");

        // Column positions follow this statement, not the array, so a positional read sees id,
        // orgid, item_id, kode and so on. Diskon, qty and number_flag exist only as literals here.
        db.execSQL("create table "+ TABLE_SHIP_ALL_PRODUCT+"(id integer primary key, " +
                SHIP_ALL_PRODUCT_COLUMNS[7] +" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[0] +" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[1] +" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[2] +" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[3] +" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[4] +" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[5] +" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[6] +" text, "+
                "Diskon text, "+
                "qty"+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[8]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[9]+" textm, "+
                SHIP_ALL_PRODUCT_COLUMNS[10]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[11]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[12]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[13]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[14]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[15]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[16]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[17]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[18]+" text, "+
                "number_flag text, " +
                SHIP_ALL_PRODUCT_COLUMNS[19]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[20]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[21]+" text, "+
                SHIP_ALL_PRODUCT_COLUMNS[22]+" text )");

        // The concatenated name is tShipAllProductFlashSale. The column list repeats
        // tShipAllProduct's line for line, so a change to one statement needs the same change to
        // the other.
        db.execSQL("create table " + TABLE_SHIP_ALL_PRODUCT + "FlashSale" + "(id integer primary key, " +
                SHIP_ALL_PRODUCT_COLUMNS[7] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[0] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[1] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[2] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[3] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[4] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[5] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[6] + " text, " +
                "Diskon text, " +
                "qty" + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[8] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[9] + " textm, " +
                SHIP_ALL_PRODUCT_COLUMNS[10] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[11] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[12] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[13] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[14] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[15] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[16] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[17] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[18] + " text, " +
                "number_flag text, " +
                SHIP_ALL_PRODUCT_COLUMNS[19] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[20] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[21] + " text, " +
                SHIP_ALL_PRODUCT_COLUMNS[22] + " text )");

        // Entries 0 and 1, then literal shipto, billto and status. billto gets integer affinity,
        // so a numeric billto string is stored as a number.
        db.execSQL("create table "+ TABLE_BILLTO_SHIPTO +"(id integer primary key, " +
                BILLTO_SHIPTO_COLUMNS[0] +" integer, "+
                BILLTO_SHIPTO_COLUMNS[1] +" text, "+
                "shipto text, "+
                "billto integer, "+
                "status text )");

        // Built from LAST_PO_COLUMNS in the same order and with the same types as tLastPO, plus
        // qty.
        db.execSQL("create table "+ TABLE_LAST_PO_3M +"(id integer primary key, " +
                LAST_PO_COLUMNS[0] +" integer, "+
                LAST_PO_COLUMNS[1] +" text, "+
                LAST_PO_COLUMNS[2] +" text, "+
                LAST_PO_COLUMNS[3] +" integer, "+
                LAST_PO_COLUMNS[7] +" integer, "+
                LAST_PO_COLUMNS[4] +" text, "+
                LAST_PO_COLUMNS[5] +" integer, "+
                LAST_PO_COLUMNS[6] +" integer, "+
                LAST_PO_COLUMNS[8] +" integer, "+
                "qty" + " text )");

        // shipto_id and cust_id are integer, entries 2 to 12 are text, and status_pilih exists
        // only as this literal.
        db.execSQL("create table "+ TABLE_SHIPTO +"(id integer primary key, " +
                SHIPTO_COLUMNS[0] + " integer, " +
                SHIPTO_COLUMNS[1] + " integer, " +
                SHIPTO_COLUMNS[2] + " text, " +
                SHIPTO_COLUMNS[3] + " text, " +
                SHIPTO_COLUMNS[4] + " text, " +
                SHIPTO_COLUMNS[5] + " text, " +
                SHIPTO_COLUMNS[6] + " text, " +
                SHIPTO_COLUMNS[7] + " text, " +
                SHIPTO_COLUMNS[8] + " text, " +
                SHIPTO_COLUMNS[9] + " text, " +
                SHIPTO_COLUMNS[10] +" text, "+
                SHIPTO_COLUMNS[11] +" text, "+
                SHIPTO_COLUMNS[12] +" text, " +
                "status_pilih text )");

        // Three text columns from FLASH_SALE_COLUMNS.
        db.execSQL("create table " + TABLE_Flash_Sale + "(id integer primary key, " +
                FLASH_SALE_COLUMNS[0] + " text, " +
                FLASH_SALE_COLUMNS[1] + " text, " +
                FLASH_SALE_COLUMNS[2] + " text )");

        // Ten text columns from PIUTANG_30DAY_COLUMNS in array order.
        db.execSQL("create table "+ TABLE_RECORD_PIUTANG_30DAY +"(id integer primary key, " +
                PIUTANG_30DAY_COLUMNS[0] +" text, "+
                PIUTANG_30DAY_COLUMNS[1] +" text, "+
                PIUTANG_30DAY_COLUMNS[2] +" text, "+
                PIUTANG_30DAY_COLUMNS[3] +" text, "+
                PIUTANG_30DAY_COLUMNS[4] + " text, " +
                PIUTANG_30DAY_COLUMNS[5] + " text, " +
                PIUTANG_30DAY_COLUMNS[6] + " text, " +
                PIUTANG_30DAY_COLUMNS[7] + " text, " +
                PIUTANG_30DAY_COLUMNS[8] + " text, " +
                PIUTANG_30DAY_COLUMNS[9] + " text)");

        // Same ten-column layout, built from PIUTANG_1FROM30DAY_COLUMNS.
        db.execSQL("create table "+ TABLE_RECORD_PIUTANG_1FROM30DAY +"(id integer primary key, " +
                PIUTANG_1FROM30DAY_COLUMNS[0] +" text, "+
                PIUTANG_1FROM30DAY_COLUMNS[1] +" text, "+
                PIUTANG_1FROM30DAY_COLUMNS[2] +" text, "+
                PIUTANG_1FROM30DAY_COLUMNS[3] +" text, "+
                PIUTANG_1FROM30DAY_COLUMNS[4] + " text, " +
                PIUTANG_1FROM30DAY_COLUMNS[5] + " text, " +
                PIUTANG_1FROM30DAY_COLUMNS[6] + " text, " +
                PIUTANG_1FROM30DAY_COLUMNS[7] + " text, " +
                PIUTANG_1FROM30DAY_COLUMNS[8] + " text, " +
                PIUTANG_1FROM30DAY_COLUMNS[9] + " text)");

        // Same ten-column layout, built from PIUTANG_7DAY_COLUMNS.
        db.execSQL("create table "+ TABLE_RECORD_PIUTANG_7DAY +"(id integer primary key, " +
                PIUTANG_7DAY_COLUMNS[0] +" text, "+
                PIUTANG_7DAY_COLUMNS[1] +" text, "+
                PIUTANG_7DAY_COLUMNS[2] +" text, "+
                PIUTANG_7DAY_COLUMNS[3] +" text, "+
                PIUTANG_7DAY_COLUMNS[4] + " text, " +
                PIUTANG_7DAY_COLUMNS[5] + " text, " +
                PIUTANG_7DAY_COLUMNS[6] + " text, " +
                PIUTANG_7DAY_COLUMNS[7] + " text, " +
                PIUTANG_7DAY_COLUMNS[8] + " text, " +
                PIUTANG_7DAY_COLUMNS[9] + " text)");

        // Same ten-column layout, built from PIUTANG_BEFORE_DUE_COLUMNS.
        db.execSQL("create table "+ TABLE_RECORD_PIUTANG_BEFORE_DUE +"(id integer primary key, " +
                PIUTANG_BEFORE_DUE_COLUMNS[0] +" text, "+
                PIUTANG_BEFORE_DUE_COLUMNS[1] +" text, "+
                PIUTANG_BEFORE_DUE_COLUMNS[2] +" text, "+
                PIUTANG_BEFORE_DUE_COLUMNS[3] +" text, "+
                PIUTANG_BEFORE_DUE_COLUMNS[4] + " text, " +
                PIUTANG_BEFORE_DUE_COLUMNS[5] + " text, " +
                PIUTANG_BEFORE_DUE_COLUMNS[6] + " text, " +
                PIUTANG_BEFORE_DUE_COLUMNS[7] + " text, " +
                PIUTANG_BEFORE_DUE_COLUMNS[8] + " text, " +
                PIUTANG_BEFORE_DUE_COLUMNS[9] + " text)");

        // OutboxSendTask updates status, send_date and send_time here, matching the row by id.
        // age_data, cust_id and shipto_id are integer; the rest are text.
        db.execSQL("create table tOutbox(id integer primary key, " +
                "table_name text, " +
                "age_data integer, " +
                "type text, " +
                "header text, " +
                "cust_id integer, " +
                "shipto_id integer, " +
                "receipt_date text, " +
                "receipt_time text, " +
                "send_date text, " +
                "send_time text, " +
                "url text, " +
                "status text, " +
                "start text )");

        // Same ten-column layout, built from PIUTANG_TODAY_COLUMNS.
        db.execSQL("create table "+ TABLE_RECORD_PIUTANG_TODAY +"(id integer primary key, " +
                PIUTANG_TODAY_COLUMNS[0] +" text, "+
                PIUTANG_TODAY_COLUMNS[1] +" text, "+
                PIUTANG_TODAY_COLUMNS[2] +" text, "+
                PIUTANG_TODAY_COLUMNS[3] +" text, "+
                PIUTANG_TODAY_COLUMNS[4] + " text, " +
                PIUTANG_TODAY_COLUMNS[5] + " text, " +
                PIUTANG_TODAY_COLUMNS[6] + " text, " +
                PIUTANG_TODAY_COLUMNS[7] + " text, " +
                PIUTANG_TODAY_COLUMNS[8] + " text, " +
                PIUTANG_TODAY_COLUMNS[9] + " text )");

        // The only table keyed on idPhoto rather than id, so updates and deletes here must use
        // idPhoto in their where clause.
        db.execSQL("create table tEmosPhoto(idPhoto integer primary key, " +
                "AspekPhoto text, " +
                "usernamePhoto text, " +
                "branchnamePhoto text, " +
                "branchidPhoto text, " +
                "DatePhoto text, " +
                "FileName text, " +
                "Path text, " +
                "AmbilPhoto text )");

        // Eleven literal text columns. latitude, longitude, speed and accuracy are text, so
        // numeric range queries need a cast.
        db.execSQL("create table tLocation(id integer primary key, " +
                "device_id text, " +
                "save_date text, " +
                "save_time text, " +
                "latitude text, " +
                "longitude text, " +
                "speed text, " +
                "accuracy text, " +
                "device_time text, " +
                "gps_time text, " +
                "provider text, " +
                "status text )");

        // Four literal text columns; start_date and end_date are stored as text.
        db.execSQL("create table tListPromo(id integer primary key, " +
                "title_listPromo text, " +
                "url text, " +
                "start_date text, " +
                "end_date text )");

        // A single kodeprod text column after id.
        db.execSQL("create table tNewProduct(id integer primary key, " +
                "kodeprod text )");

    }

    /**
     * Ignores oldversion and newversion. Any version rise drops the same list and rebuilds it, so
     * an upgrade from 139 and one from 100 both end with the same empty schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // drop table if exists does nothing when a table is missing, for example a table that an
        // older file never had.
        db.execSQL("drop table if exists tLogin");
        db.execSQL("drop table if exists tWebservice");
        db.execSQL("drop table if exists "+ TABLE_RECORD_PROFILE );
        db.execSQL("drop table if exists "+ TABLE_Server );
        db.execSQL("drop table if exists "+ TABLE_SHIPTO );
        db.execSQL("drop table if exists "+ TABLE_LAST_PO );
        db.execSQL("drop table if exists "+ TABLE_LAST_PO_3M );
        db.execSQL("drop table if exists "+ TABLE_SHIP_ALL_PRODUCT );
        // Builds the same tShipAllProductFlashSale name that onCreate uses.
        db.execSQL("drop table if exists "+ TABLE_SHIP_ALL_PRODUCT + "FlashSale" );
        db.execSQL("drop table if exists "+ TABLE_BILLTO_SHIPTO );
        db.execSQL("drop table if exists tBidangUsaha");
        db.execSQL("drop table if exists "+ TABLE_RECORD_PIUTANG_30DAY );
        db.execSQL("drop table if exists "+ TABLE_RECORD_PIUTANG_1FROM30DAY );
        db.execSQL("drop table if exists "+ TABLE_RECORD_PIUTANG_7DAY );
        db.execSQL("drop table if exists "+ TABLE_RECORD_PIUTANG_BEFORE_DUE );
        db.execSQL("drop table if exists "+ TABLE_RECORD_PIUTANG_TODAY );
        db.execSQL("drop table if exists tOrderCart");
        db.execSQL("drop table if exists "+ TABLE_POnumber );
        db.execSQL("drop table if exists "+ TABLE_RECORD_STATUS_ORDER );
        db.execSQL("drop table if exists "+ TABLE_PROFILE_CUSTOMER );
        db.execSQL("drop table if exists "+ TABLE_RECORD_DISCOUNT );
        db.execSQL("drop table if exists tOutbox");
        db.execSQL("drop table if exists "+ TABLE_TOTAL_PIUTANG );
        db.execSQL("drop table if exists tHistori");
        db.execSQL("drop table if exists tLocation");
        db.execSQL("drop table if exists tNameProduct");
        db.execSQL("drop table if exists tHistoriDetail");
        db.execSQL("drop table if exists tEmosPhoto");
        db.execSQL("drop table if exists "+ TABLE_Whatsapp );
        db.execSQL("drop table if exists "+ TABLE_RECORD_LINE_SO );
        db.execSQL("drop table if exists tHeaderSO");
        db.execSQL("drop table if exists "+ TABLE_RECORD_STATUS_ORDER_DETAIL );
        db.execSQL("drop table if exists "+ TABLE_RECORD_REGVERIFIKASI );
        db.execSQL("drop table if exists tParameterKodeSalur");
        db.execSQL("drop table if exists "+ TABLE_ONGOING_TRANSACTION );
        db.execSQL("drop table if exists tDaftarRMA");
        db.execSQL("drop table if exists cTblMasterKategori" );
        db.execSQL("drop table if exists "+ TABLE_KATEGORI );
        db.execSQL("drop table if exists "+ TABLE_PARTNER );
        db.execSQL("drop table if exists tListPromo");
        db.execSQL("drop table if exists tNewProduct");
        db.execSQL("drop table if exists "+ TABLE_Flash_Sale );

        // Rebuilding after the drops works only because every table onCreate makes is dropped
        // above. A table left out of that list would make its create table statement fail with
        // table already exists.
        onCreate(db);
    }

}

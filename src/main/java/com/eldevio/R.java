package com.eldevio;

public final class R {
	public static final class array {
		public static final int listaKodeksow=0x7f060000;
		public static final int listaKodeksowSkrot=0x7f060001;
		public static final int wielkoscCzcionki=0x7f060002;
		public static final int wielkoscCzcionkiValue=0x7f060003;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int accent_green=0x7f070002;
		public static final int blue=0x7f070003;
		public static final int dark_blue=0x7f070004;
		public static final int dark_blue_2=0x7f070005;
		public static final int grey=0x7f070006;
		public static final int grey2=0x7f070007;
		public static final int grey3=0x7f070008;
		public static final int sa_green=0x7f070000;
		public static final int stacked_green=0x7f070001;
	}
	public static final class drawable {
		public static final int ab_search=0x7f020000;
		public static final int drawable=0x7f020001;
		public static final int ic_menu_info=0x7f020002;
		public static final int ic_menu_settings=0x7f020003;
		public static final int icmpmove=0x7f020004;
		public static final int icon=0x7f020005;
		public static final int line=0x7f020006;
	}
	public static final class id {
		public static final int ImageView01=0x7f0b0006;
		public static final int LinearKodeks=0x7f0b000a;
		public static final int Scroll=0x7f0b000c;
		public static final int TextView01=0x7f0b0007;
		public static final int about=0x7f0b0013;
		public static final int ekran=0x7f0b000d;
		public static final int kasuj=0x7f0b0004;
		public static final int label=0x7f0b0009;
		public static final int linearLayout1=0x7f0b0008;
		public static final int linearLayout111=0x7f0b0002;
		public static final int lista=0x7f0b000e;
		public static final int lotdodopiecia=0x7f0b000f;
		public static final int message=0x7f0b0001;
		public static final int nrOfSheets=0x7f0b0011;
		public static final int przod=0x7f0b0005;
		public static final int ramka=0x7f0b000b;
		public static final int scrollView=0x7f0b0000;
		public static final int seekbar=0x7f0b0010;
		public static final int settings=0x7f0b0012;
		public static final int settings_drop=0x7f0b0014;
		public static final int szukaj=0x7f0b0015;
		public static final int wstecz=0x7f0b0003;
	}
	public static final class layout {
		public static final int about=0x7f030000;
		public static final int buttons=0x7f030001;
		public static final int dragitem=0x7f030002;
		public static final int dragndroplist=0x7f030003;
		public static final int dragndroplistview=0x7f030004;
		public static final int eula=0x7f030005;
		public static final int kodeks=0x7f030006;
		public static final int list=0x7f030007;
		public static final int main=0x7f030008;
		public static final int strona=0x7f030009;
	}
	public static final class menu {
		public static final int menu=0x7f0a0000;
		public static final int menudrop=0x7f0a0001;
		public static final int menuszukaj=0x7f0a0002;
	}
	public static final class raw {
		public static final int kc=0x7f050000;
		public static final int kk=0x7f050001;
		public static final int kp=0x7f050002;
		public static final int kpa=0x7f050003;
		public static final int kpc=0x7f050004;
		public static final int kpk=0x7f050005;
		public static final int kpow=0x7f050006;
		public static final int kro=0x7f050007;
		public static final int kw=0x7f050008;
	}
	public static final class string {
		public static final int about=0x7f080004;
		public static final int about_text=0x7f080003;
		public static final int about_title=0x7f080002;
		public static final int app_name=0x7f080000;
		public static final int app_name_stan_prawny=0x7f080001;
		public static final int dotuj=0x7f080007;
		public static final int dotuj_opis=0x7f080008;
		public static final int kolor_info=0x7f080012;
		public static final int listOrder=0x7f080009;
		public static final int listOrder_info=0x7f08000a;
		public static final int lista_kodeksow_info=0x7f08000c;
		public static final int rate_me=0x7f080006;
		public static final int settings_font_size=0x7f080011;
		public static final int settings_font_size_title=0x7f08000e;
		public static final int settings_eldevio_tytul=0x7f08000b;
		public static final int settings_kolor=0x7f08000d;
		public static final int settings_label=0x7f080013;
		public static final int settings_label_drop=0x7f080014;
		public static final int settings_sleep=0x7f08000f;
		public static final int settings_sleep_info=0x7f080010;
		public static final int szukaj=0x7f080005;
		public static final int updates=0x7f080015;
	}
	public static final class style {
		public static final int Fullscreen=0x7f090000;
		public static final int Light=0x7f090001;
		public static final int TextAppearance=0x7f090002;
	}
	public static final class xml {
		public static final int searchable=0x7f040000;
		public static final int settings=0x7f040001;
	}
}

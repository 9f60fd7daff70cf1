ENGINE	1
# Full base of the paid sample product English-German Plus, served by the download server stand-in: the bundled
# sample base's words, none locked (format: stubs/com/evrivo/jni/engine/DictionaryBase.java)
NAME	Sample English-German
BRAND	1
VARIANTS	2
PROP	en	3	Sample dictionary
PROP	en	6	A
PROP	en	7	Z
PROP	de	3	Beispielwörterbuch
STYLE	0	en	400	false	000000
STYLE	1	en	700	false	1A237E
STYLE	2	en	400	true	616161
LIST	DICTIONARY	en	de	English-German	sorted	catalog=0
STRING	en	2	English
STRING	en	4	English - German
STRING	de	2	Englisch
STRING	de	4	Englisch - Deutsch
WORD	apple	noun
ART	*apple* _noun_
ART	der Apfel; die Äpfel
ART	{sound:1} She ate an apple. - Sie aß einen Apfel.
PICT	1
WORD	bank	noun
ART	*bank* _noun_
ART	1. die Bank (money); 2. das Ufer (river)
ART	See also [[money]].
WORD	book	noun
ART	*book* _noun_
ART	das Buch; die Bücher
WORD	book	verb
ART	*book* _verb_
ART	buchen, reservieren
ART	to book a room - ein Zimmer buchen
WORD	bread	noun
ART	*bread* _noun_
ART	das Brot
PICT	2
WORD	car	noun
ART	*car* _noun_
ART	das Auto; der Wagen
WORD	cat	noun
ART	*cat* _noun_
ART	die Katze
ART	A cat is an animal. See [[dog]].
PICT	3
WORD	child	noun
ART	*child* _noun_ (pl. children)
ART	das Kind; die Kinder
WORD	city	noun
ART	*city* _noun_
ART	die Stadt
WORD	dog	noun
ART	*dog* _noun_
ART	der Hund
ART	{sound:2} The dog barks. - Der Hund bellt.
PICT	4
WORD	drink	verb
ART	*drink* _verb_ (drank, drunk)
ART	trinken
WORD	eat	verb
ART	*eat* _verb_ (ate, eaten)
ART	essen; (animals) fressen
WORD	friend	noun
ART	*friend* _noun_
ART	der Freund, die Freundin
WORD	go	verb
ART	*go* _verb_ (went, gone)
ART	gehen; fahren
ART	Let's go home. - Lass uns nach Hause gehen.
WORD	good	adjective
ART	*good* _adjective_ (better, best)
ART	gut
WORD	house	noun
ART	*house* _noun_
ART	das Haus; die Häuser
WORD	money	noun
ART	*money* _noun_
ART	das Geld
WORD	mouse	noun
ART	*mouse* _noun_ (pl. mice)
ART	die Maus
WORD	night	noun
ART	*night* _noun_
ART	die Nacht
ART	Good night! - Gute Nacht!
WORD	rain	noun
ART	*rain* _noun_
ART	der Regen
WORD	river	noun
ART	*river* _noun_
ART	der Fluss
ART	Compare [[bank]].
WORD	run	verb
ART	*run* _verb_ (ran, run)
ART	laufen, rennen
WORD	school	noun
ART	*school* _noun_
ART	die Schule
WORD	street	noun
ART	*street* _noun_
ART	die Straße
WORD	sun	noun
ART	*sun* _noun_
ART	die Sonne
WORD	table	noun
ART	*table* _noun_
ART	der Tisch
WORD	tea	noun
ART	*tea* _noun_
ART	der Tee
WORD	train	noun
ART	*train* _noun_
ART	der Zug
ART	to go by [[train]] - mit dem Zug fahren
WORD	water	noun
ART	*water* _noun_
ART	das Wasser
WORD	word	noun
ART	*word* _noun_
ART	das Wort; die Wörter
WORD	write	verb
ART	*write* _verb_ (wrote, written)
ART	schreiben
WORD	angel	noun
ART	*angel* _noun_
ART	der Engel
BLOCK	Examples	She sings like an angel. - Sie singt wie ein Engel.
WORD	glean	verb
ART	*glean* _verb_
ART	(Informationen) sammeln
LIST	DICTIONARY	de	en	Deutsch-Englisch	sorted	catalog=0
STRING	en	2	German
STRING	en	4	German - English
STRING	de	2	Deutsch
STRING	de	4	Deutsch - Englisch
WORD	Apfel	Substantiv
ART	*Apfel* _der; Äpfel_
ART	apple
WORD	Auto	Substantiv
ART	*Auto* _das; Autos_
ART	car
WORD	Bank	Substantiv
ART	*Bank* _die; Bänke/Banken_
ART	bench; bank
WORD	Brot	Substantiv
ART	*Brot* _das_
ART	bread
WORD	Buch	Substantiv
ART	*Buch* _das; Bücher_
ART	book
WORD	essen	Verb
ART	*essen* _aß, gegessen_
ART	to eat
WORD	Freund	Substantiv
ART	*Freund* _der_
ART	friend
WORD	Fluss	Substantiv
ART	*Fluss* _der; Flüsse_
ART	river
WORD	Geld	Substantiv
ART	*Geld* _das_
ART	money
WORD	gehen	Verb
ART	*gehen* _ging, gegangen_
ART	to go; to walk
WORD	gut	Adjektiv
ART	*gut* _besser, am besten_
ART	good
WORD	Haus	Substantiv
ART	*Haus* _das; Häuser_
ART	house
WORD	Hund	Substantiv
ART	*Hund* _der_
ART	dog
WORD	Katze	Substantiv
ART	*Katze* _die_
ART	cat
WORD	Kind	Substantiv
ART	*Kind* _das; Kinder_
ART	child
WORD	Maus	Substantiv
ART	*Maus* _die; Mäuse_
ART	mouse
WORD	Nacht	Substantiv
ART	*Nacht* _die; Nächte_
ART	night
WORD	Schule	Substantiv
ART	*Schule* _die_
ART	school
WORD	Straße	Substantiv
ART	*Straße* _die_
ART	street
WORD	Tee	Substantiv
ART	*Tee* _der_
ART	tea
WORD	trinken	Verb
ART	*trinken* _trank, getrunken_
ART	to drink
WORD	Wasser	Substantiv
ART	*Wasser* _das_
ART	water
WORD	Zug	Substantiv
ART	*Zug* _der; Züge_
ART	train
WORD	Äpfelchen	Substantiv
ART	*Äpfelchen* _das_
ART	little apple, see [[Apfel]]
LIST	MORPHOLOGY_ARTICLES	en	en	English irregular verbs	sorted
WORD	drink	verb
ART	*drink* _irregular verb_
ART	drink - drank - drunk
WORD	eat	verb
ART	*eat* _irregular verb_
ART	eat - ate - eaten
WORD	go	verb
ART	*go* _irregular verb_
ART	go - went - gone
WORD	run	verb
ART	*run* _irregular verb_
ART	run - ran - run
WORD	write	verb
ART	*write* _irregular verb_
ART	write - wrote - written
LIST	CATALOG	en	de	Topics	catalog=1
STRING	en	2	Topics
STRING	de	2	Themen
FOLDER	Animals	Tiere
ART	*Animals* - Tiere
WORD	cat	noun
ART	[[cat]]
REF	0	cat
PICT	3
WORD	dog	noun
ART	[[dog]]
REF	0	dog
PICT	4
WORD	mouse	noun
ART	[[mouse]]
REF	0	mouse
UP
FOLDER	Food and drink	Essen und Trinken
ART	*Food and drink* - Essen und Trinken
WORD	apple	noun
ART	[[apple]]
REF	0	apple
PICT	1
WORD	bread	noun
ART	[[bread]]
REF	0	bread
PICT	2
WORD	tea	noun
ART	[[tea]]
REF	0	tea
WORD	water	noun
ART	[[water]]
REF	0	water
UP
FOLDER	Travel	Reisen
ART	*Travel* - Reisen
WORD	car	noun
ART	[[car]]
REF	0	car
WORD	train	noun
ART	[[train]]
REF	0	train
WORD	street	noun
ART	[[street]]
REF	0	street
UP
FORM	apple	apples
FORM	book	books	booked	booking
FORM	child	children
FORM	city	cities
FORM	dog	dogs
FORM	drink	drinks	drank	drunk	drinking
FORM	eat	eats	ate	eaten	eating
FORM	go	goes	went	gone	going
FORM	good	better	best
FORM	house	houses
FORM	mouse	mice
FORM	run	runs	ran	running
FORM	write	writes	wrote	written	writing
FORM	Apfel	Äpfel	Apfels
FORM	Buch	Bücher	Buches
FORM	essen	esse	isst	aß	gegessen
FORM	gehen	gehe	geht	ging	gegangen
FORM	gut	besser	am besten
FORM	Haus	Häuser	Hauses
FORM	Maus	Mäuse
FORM	trinken	trinke	trinkt	trank	getrunken
PICTURE	1	iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATElEQVR42mNgGAzgsr7+f2yYJoZSxTJSDSfJEnINJ8oSSg3Hawm1DMdpydC2gNqGY1gyasEIsGA0o9G9PBq44pouFQ5dqky6VPrUAgDl3UgusPQQHQAAAABJRU5ErkJggg==
PICTURE	2	iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAJ0lEQVR42mNgGDZgQZbOf2riUQtGLRi1YNSCUQtGLRi1gDwLhiwAAE/Scv5ARnNWAAAAAElFTkSuQmCC
PICTURE	3	iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAVElEQVR42u3VOwoAIAwEUS+d8ysWNoLkO4LgQtp5ZVr7q5yI9HlvAiuOISiwx8sRFDjFyxAU0OJpBAWs8TCCAt64G0GBaNyMoEA2riIoUBXHv971DXf92YA2SBi1AAAAAElFTkSuQmCC
PICTURE	4	iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAZUlEQVR42s2VSQ4AEBAEfcNHPdSHiKvdLBWTuFYlmO4QfpqYcmnHFe4i6eGmkhXcRHKCqyS3cJHkFf4kkcKvJFr4VmIFn0qs4YPEXeB+RcgjI98UWTQkKpCwQ+IaKRykMpHSl04FAN5zH5xk+zkAAAAASUVORK5CYII=
SOUND	1	apple_en.mp3	/+MYxAAJMALluUEAAvxGNtsAAfB8Hz8QAgCH6wfB8+4oCH8oGKPP8o7QH+Udw/ynv6ESQAAE0RYZYmf8c0VqOUK2/ws8KRA7/+MYxBYSUUKkMZRQAIYAx4STgHdJCNJDwOdDE/hJAZAoisIoRX/4xESIkiHw+NHv//j04GhKEga/8ShIGhKdBpX//////////+MYxAcO2KZIAd4AAP/////4aEYABgFgCF+gaAcYGYNxhIg9GE2LoYltzhj8CvGHuDQYJIJQCA7C4A4CAhLgskvq///2koZA/+MYxAYMqKY4AAb8RACTDxAyUmM8Qzc4wxIh7ToB6fNZYX8w8QbDBWAdKAKioAGCQAi5KPVj////Xc8//DDDDDPP9YYc1Up7/+MYxA4PEKZ4AVwYAHrDCvG5plCKa1wIGDEQ8O7Vc26bTFYRBwPprLlv/G8wfB8EBofg4c1ghyjuGOUVJElyCEslUl49jMDw/+MYxAwO2OqoAZRYACxrMkl+GKAt8A1bYBhWUjJNHxmGgI5uTCejUz//7zQ3eCYkb/C4JiQLiv/iwuKiykxBTUUzLjEwMKqq/+MYxAsAAANIAcAAAKqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqVEFHYXBwbGUAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAP8=
SOUND	2	dog_en.mp3	/+MYxAALuALuWUMAApJJCKNtgAfB8H3ygIHMTg/lAQOeouD4P8oCH/g4cxAD+sHDmIAf1gQ5oB/lHd/QwgQAAwwAAEg8Awj//+MYxAwPoT7FkYWYAIiHRIPf4eEQ6Av+ZF4QsBQoKOHOnTQBwAcY9loEtDnLMS6XVJJLR//8ug0FQVER7/rBWv/////1mJOs/+MYxAgOKOZQAdZIABqQGAsBwGBETAGDUOAGHUEAGFEdAGV0qAH7eDYGcQqIGJwDogQDAWBQKAHEogGA8S35ZbuUMFEgAKYB/+MYxAoOYOIsAAB+gMBE4FAGjAAAAkwB4ATMB5AUjZNCCIwVcAYBwECLAESJKn34lF1m/////7un5//+lQCQFJbuP///9Saf/+MYxAsPmNKduVUIAOgm/ULUPgSgFjYBwDBSNAHBAnS+XwOGFn4kOCesEOJDnBDlDnDHKO4Y5Twxyjuc5R3DHUosXGhbT4vE/+MYxAcO2T6wAYeYAILC+ifEggE4DESnk4LLCyQDVsLHBO6SJSMnb8nyCEXMy4X00EWr//MxIFwTFm/9YqLC4qLVTEFNRTMu/+MYxAYAAANIAcAAADEwMFVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVEFHZG9nAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAP8=
# Flash cards of the German-English dictionary: front i and back i make card i of the article the front refers to (REF)
LIST	FLASH_CARDS_FRONT	de	en	Karteikarten
WORD	gehen
REF	1	gehen
ART	*gehen*
WORD	gehen
REF	1	gehen
ART	*gehen*
LIST	FLASH_CARDS_BACK	de	en	Karteikarten
WORD	to go
ART	to go
WORD	to walk
ART	to walk
LIST	HIDDEN	en	de	Word quiz	sorted
WORD	apple
ART	der Apfel
WORD	book
ART	das Buch
WORD	bread
ART	das Brot
WORD	car
ART	das Auto
WORD	cat
ART	die Katze
WORD	child
ART	das Kind
WORD	city
ART	die Stadt
WORD	dog
ART	der Hund
WORD	friend
ART	der Freund
WORD	house
ART	das Haus
WORD	mouse
ART	die Maus
WORD	water
ART	das Wasser
END
